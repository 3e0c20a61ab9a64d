/*
 * Looks up the title bar and the recycler view by id in the given source view and stores them in
 * the activity's fields. unbind clears those fields and the stored target.
 */
package com.ll.llgame.module.common.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class CommonCategoryGameListActivity_ViewBinding implements Unbinder {
    private CommonCategoryGameListActivity target;

    public CommonCategoryGameListActivity_ViewBinding(CommonCategoryGameListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted field name appears in the error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.common_game_list_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.common_game_list_recycle_view, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CommonCategoryGameListActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecycleView = null;
    }
}
