/*
 * Declares two roles: AppInfoSource supplies an ActivityView and a category title, and Callback
 * takes such a source and loads category games with an e argument.
 */
package com.ll.llgame.module.common.presenter;

import com.chad.library.a.a.e;
import com.proto.model.net.ActivityView;

public interface GameListContract {
    interface AppInfoSource {
        ActivityView getAppItem();

        String getCategoryTitle();
    }

    interface Callback {
        void setInfoSource(AppInfoSource appInfoSource);

        void loadCategoryGames(long categoryId, int pageIndex, int i2,
                int i3, e callback);
    }
}
