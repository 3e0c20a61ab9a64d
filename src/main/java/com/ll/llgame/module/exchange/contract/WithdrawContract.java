/*
 * The presenter takes a code in validateCode, apart from submit, which sends a type and an amount
 * through a raw e callback. The view shows the result.
 */
package com.ll.llgame.module.exchange.contract;

import com.chad.library.a.a.e;
import com.proto.model.net.ActivityView;

public interface WithdrawContract {

    interface View {
        ActivityView getRequestHelper();

        void showResult();
    }

    interface Presenter {

        void validateCode(String code);

        void submit(int type, int amount, e dataCallback);

        void attachView(View view);
    }
}
