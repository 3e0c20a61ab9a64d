/*
 * Pairs a detail presenter, which receives its view through attachView and loads by app id, ad id
 * and type, with a view that supplies an ActivityView.
 */
package com.ll.llgame.module.main.contract;

import com.chad.library.a.a.e;
import com.proto.model.net.ActivityView;

public interface ItemDetailContract {
    interface ItemDetailPresenter {
        void attachView(ItemDetailView view);
        void loadDetail(long appId, int adId, int type, e callback);
    }

    interface ItemDetailView {
        ActivityView getRequest();
    }
}
