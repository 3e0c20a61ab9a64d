package com.ll.llgame.module.exchange.contract;

import com.ll.llgame.module.exchange.node.PriceInfo;

/**
 * Contract for the sale price detail page.
 */
public interface SaleDetailContract {
    interface View {
        void showDetail(PriceInfo data);

        void showLoadFailed();
    }

    interface View2 extends View {
    }

    /**
     * detachView releases the view; loadIncome requests the income that showDetail displays.
     */
    interface Presenter {
        void attachView(View2 view);

        void detachView();

        void loadIncome();
    }
}
