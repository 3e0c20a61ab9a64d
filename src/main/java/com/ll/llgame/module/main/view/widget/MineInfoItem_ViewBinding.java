/*
 * Binds MineInfoItem's fields: the constructor looks up both required TextViews under the source
 * view and stores them in the target's fields, and unbind clears those fields and forgets the
 * target.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class MineInfoItem_ViewBinding implements Unbinder {

    private MineInfoItem target;

    public MineInfoItem_ViewBinding(MineInfoItem target, View source) {
        this.target = target;
        // A required lookup: a missing id or a view of the wrong type fails with an exception
        // whose message includes the given field description.
        target.mNum = Utils
                .findRequiredViewAsType(source,
                        R.id.mine_info_num,
                        "field 'mNum'",
                        TextView.class);
        target.mTitle = Utils
                .findRequiredViewAsType(source,
                        R.id.mine_info_title,
                        "field 'mTitle'",
                        TextView.class);
    }

    @Override
    public void unbind() {
        MineInfoItem target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mNum = null;
        target.mTitle = null;
    }
}
