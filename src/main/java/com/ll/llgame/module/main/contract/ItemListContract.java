/*
 * Pairs a list presenter, attached to its view through attachView, with a view that supplies an
 * ActivityView through getRequest.
 */
package com.ll.llgame.module.main.contract;

import com.chad.library.a.a.e;
import com.proto.model.net.ActivityView;

public interface ItemListContract {
    interface ItemListPresenter {
        void start();

        void setItems(e dataCallback);

        void attachView(ItemListView itemListView);
    }

    interface ItemListView {
        ActivityView getRequest();
    }
}
