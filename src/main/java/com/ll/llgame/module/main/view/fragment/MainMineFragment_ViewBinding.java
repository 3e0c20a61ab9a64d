/*
 * Fills MainMineFragment's three view fields by looking each id up in the source view and casting
 * it to the field's type; unbind nulls them and the target.
 */
package com.ll.llgame.module.main.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.main.view.widget.MineTopBar;

public class MainMineFragment_ViewBinding implements Unbinder {

    private MainMineFragment target;

    public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a wrong view type makes construction fail
        // rather than leaving the field null.
        target.mMineTopBar = Utils.findRequiredViewAsType(source, R.id.mine_top_bar, "field 'mMineTopBar'", MineTopBar.class);
        target.mMineRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_recycler_view, "field 'mMineRecyclerView'",
                RecyclerView.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.mine_iv_bg, "field 'mIvBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainMineFragment target = this.target;
        if (target == null) {
            // Calling unbind a second time throws here, since the first call already nulled
            // target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMineTopBar = null;
        target.mMineRecyclerView = null;
        target.mIvBg = null;
    }
}
