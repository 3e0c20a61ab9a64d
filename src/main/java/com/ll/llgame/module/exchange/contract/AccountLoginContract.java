/*
 * The presenter picks a type, submits an account uin with a password, and confirms goods with a
 * code. The view shows or hides loading, finishes the page, and hands out its BaseActivity and
 * ActivityView.
 */
package com.ll.llgame.module.exchange.contract;

import com.ll.llgame.view.activity.BaseActivity;
import com.proto.model.AccountGameProto;
import com.proto.model.SaleItemProto;
import com.proto.model.net.ActivityView;

public interface AccountLoginContract {
    interface View {
        void showLoading();

        void hideLoading();

        void finishPage();

        BaseActivity getActivity();

        ActivityView getRequestHelper();
    }

    /**
     * Adds nothing to View, but attachView takes View2, so a screen must implement it in order to
     * attach.
     */
    interface View2 extends View {
    }

    interface Presenter {
        void selectType(int type);

        void submit(AccountGameProto.AccountGameUin uin, String password);

        void confirm(SaleItemProto.ExchangeGoodsInfo goodsInfo, String code);

        void attachView(View2 view);
    }
}
