/*
 * The presenter cancels an order by type and id, or cancels by a long id, and reports both through
 * an e callback typed on c_2. The view supplies its ActivityView and is told through
 * onDataChanged.
 */
package com.ll.llgame.module.exchange.contract;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.proto.model.net.ActivityView;

public interface CancelContract {
    interface View {

        ActivityView getRequestHelper();

        void onDataChanged();
    }

    interface View2 extends View {
    }

    interface Presenter {

        void cancelOrder(int orderType, int orderId, e<c_2> dataCallback);

        void cancelById(long id, e<c_2> dataCallback);

        void attachView(View2 view);

        void onDestroy();
    }
}
