package com.ll.llgame.module.exchange.contract;

import com.ll.llgame.module.exchange.node.PriceInfo;

/**
 * Contract for the sale price detail page.
 */
public interface SaleDetailContract {
    interface View {
        void showDetail(PriceInfo data);

        void showLoading();
    }

    interface View2 extends View {
    }

    /**
     * Both detachView and onDestroy are part of the contract, so the view is released separately
     * from the presenter's own cleanup.
     */
    interface Presenter {
        void attachView(View2 view);

        void detachView();

        void onDestroy();
    }
}
