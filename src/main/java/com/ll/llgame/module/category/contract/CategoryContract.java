/*
 * Pairs the category presenter, which takes an activity provider, with the provider it reads the
 * activity from when it issues requests.
 */
package com.ll.llgame.module.category.contract;

import com.chad.library.a.a.e;
import com.proto.model.net.ActivityView;

public interface CategoryContract {
    interface View2 {
        void attachView(ActivityProvider provider);

        void loadCategories(e callback);
    }

    interface ActivityProvider {
        ActivityView getActivity();
    }
}
