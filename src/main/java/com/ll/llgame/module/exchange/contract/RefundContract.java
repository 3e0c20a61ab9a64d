/*
 * The presenter requests a refund with an amount and a code through a raw e callback, or cancels
 * one by id. The view gives its ActivityView and shows the result.
 */
package com.ll.llgame.module.exchange.contract;

import com.chad.library.a.a.e;
import com.proto.model.net.ActivityView;

public interface RefundContract {
    interface View {

        ActivityView getRequestHelper();

        void showResult();
    }

    interface Presenter {

        void refund(int amount, int code, e dataCallback);

        void cancelRefund(long id);

        void attachView(View view);
    }
}
