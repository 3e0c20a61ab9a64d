/*
 * The presenter recycles or cancels a SaleItem, and recycle and cancelRecycle also take a begin
 * value, an offset and a type with a raw e callback. The view shows loading, a tab, a countdown,
 * an account, an empty state and completion.
 */
package com.ll.llgame.module.exchange.contract;

import com.chad.library.a.a.e;
import com.proto.model.SaleItemProto;
import com.proto.model.net.ActivityView;

public interface RecycleContract {
    interface View {
        void showLoading();

        ActivityView getRequestHelper();

        void showTab(int tabPos);

        void showCountdown(long leftTime);

        void showAccount(SaleItemProto.SaleItem data);

        void showEmpty();

        void showRecycleDone();
    }

    interface View2 extends View {
    }

    interface Presenter {

        void recycleAccount(SaleItemProto.SaleItem item);

        void cancelRecycleAccount(SaleItemProto.SaleItem item);

        void recycle(long begin, int offset, int type, e cb);

        void cancelRecycle(long begin, int offset, int type, e cb);

        /**
         * As in RefundContract and WithdrawContract, attachView takes View itself, and the empty
         * View2 is not required.
         */
        void attachView(View view);
    }
}
