/*
 * The presenter transfers an amount of a given type with a code and reports through an e callback
 * typed on c_2. The view shows success or failure.
 */
package com.ll.llgame.module.exchange.contract;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.proto.model.net.ActivityView;

public interface TransferContract {
    interface View {
        ActivityView getRequestHelper();

        void showSuccess();

        void showFailure();
    }

    interface View2 extends View {
    }

    interface Presenter {

        void transfer(int type, int amount, String code, e<c_2> dataCallback);

        void attachView(View2 view);
    }
}
