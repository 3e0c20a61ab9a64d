package com.ll.llgame.module.exchange.contract;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.proto.model.SaleItemProto;

import org.json.JSONObject;

/**
 * Contract between the account detail page and its presenter.
 */
public interface AccountDetailContract {
    interface View {
        void showResult(JSONObject object);

        void showAccount(SaleItemProto.BuyItemData item);

        void showDetail(SaleItemProto.ExchangeGoodsInfo goods);

        void showState(int state);

        /**
         * Reports an error as an int code.
         */
        void showError(int data);

        /**
         * Shows a message; type selects how it is shown.
         */
        void showNotice(String msg, int type);

        void hideLoading();

        void dismissDialog();
    }

    /**
     * What the presenter calls back on the detail screen: the order to pay (showAccount), a
     * server notice with its code, the bottom bar visibility (setPageState), the goods, the VIP
     * tips JSON or its failure (hideLoading), the guide and a share channel (showState).
     */
    interface View2 {
        void showAccount(SaleItemProto.BuyItemData item);

        void showNotice(String msg, int code);

        void setPageState(int visibility);

        void showDetail(SaleItemProto.ExchangeGoodsInfo goods);

        void showResult(JSONObject object);

        void hideLoading();

        void showGuide();

        void showState(int channel);
    }

    interface Presenter {
        void loadAccount(long id);

        void loadDetail();

        void loadAccountPage(long pageId, long pageSize);

        /**
         * isPrepend picks whether the loaded records go before or after the current ones; results
         * arrive through the callback.
         */
        void loadRecords(boolean isPrepend, long targetItemId, e<c_2> dataCallback);

        void attachView(View2 view);

        void detachView();
    }
}
