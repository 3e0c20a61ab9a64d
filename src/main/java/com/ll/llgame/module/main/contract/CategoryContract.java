/*
 * Pairs a category presenter, which receives its view through attachView, with a view that
 * supplies an ActivityView through getRequest.
 */
package com.ll.llgame.module.main.contract;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.proto.model.net.ActivityView;

public interface CategoryContract {
    interface CategoryPresenter {
        void start();

        void setItems(e<c_2> dataCallback);

        void attachView(CategoryView categoryView);
    }

    interface CategoryView {
        ActivityView getRequest();
    }
}
