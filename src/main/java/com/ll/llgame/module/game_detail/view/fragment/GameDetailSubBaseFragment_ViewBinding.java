/*
 * ButterKnife binding for GameDetailSubBaseFragment: the constructor looks up the recycler view
 * and the title widget in the inflated view and stores them in the fragment's fields, and unbind
 * sets those fields back to null.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.widget.GameDetailSubNoDataTitle;

public class GameDetailSubBaseFragment_ViewBinding implements Unbinder {
    private GameDetailSubBaseFragment target;

    public GameDetailSubBaseFragment_ViewBinding(GameDetailSubBaseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has another type, and the quoted
        // field name appears in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.game_detail_sub_base_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataTitle = Utils.findRequiredViewAsType(source, R.id.game_detail_sub_base_no_data_title, "field 'mNoDataTitle'", GameDetailSubNoDataTitle.class);
    }

    @Override
    public void unbind() {
        GameDetailSubBaseFragment target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNoDataTitle = null;
    }
}
