/*
 * The presenter searches by game name, filters by game ids and a channel, and binds list data
 * through an e callback together with a BuyItemData. The view shows loading, a count, a PayOption
 * and messages.
 */
package com.ll.llgame.module.exchange.contract;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.proto.model.ExchangeProto;
import com.proto.model.SaleItemProto;
import com.proto.model.net.ActivityView;

import java.util.List;

public interface ExchangeListContract {

    interface View {
        void showLoading();

        void hideLoading();

        void showCount(int count);

        void showOption(ExchangeProto.PayOption optionData);

        void showMessage(String msg);

        ActivityView getRequestHelper();
    }

    /**
     * An empty subtype of View; attachView accepts only this subtype.
     */
    interface View2 extends View {
    }

    interface Presenter {

        void search(String gameName);

        void filter(List<Integer> gameIds, String channel);

        void bindList(e<c_2> dataCallback, SaleItemProto.BuyItemData itemData);

        void attachView(View2 view);
    }
}
