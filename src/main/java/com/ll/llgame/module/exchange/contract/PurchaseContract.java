/*
 * The presenter creates an order from a goods id, a channel id, a pay type and a
 * RecycleAccountData, and answers through an e callback typed on c_2. The view only supplies its
 * ActivityView.
 */
package com.ll.llgame.module.exchange.contract;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.proto.model.GameProto;
import com.proto.model.net.ActivityView;

public interface PurchaseContract {
    interface View {
        ActivityView getRequestHelper();
    }

    interface View2 extends View {
    }

    interface Presenter {
        void createOrder(long goodsId, int channelId, int payType,
                         GameProto.RecycleAccountData account, e<c_2> cb);

        void attachView(View2 view);

        void onDestroy();
    }
}
