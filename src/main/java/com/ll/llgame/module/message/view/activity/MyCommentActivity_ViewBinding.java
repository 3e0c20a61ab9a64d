/*
 * Does the view lookups for MyCommentActivity. The constructor finds the title bar, tab indicator
 * and pager under the source view and writes them into the activity's fields. unbind sets those
 * fields back to null, and it can run only once.
 */
package com.ll.llgame.module.message.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class MyCommentActivity_ViewBinding implements Unbinder {
    private MyCommentActivity target;

    public MyCommentActivity_ViewBinding(MyCommentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is not found in source or has the wrong type; the
        // quoted string names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.my_comment_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.my_comment_tab_indicator, "field 'mTabIndicator'", TabIndicator.class);
        target.mViewPage = Utils.findRequiredViewAsType(source, R.id.my_comment_view_page, "field 'mViewPage'", ViewPagerCompat.class);
    }

    @Override
    public void unbind() {
        MyCommentActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTabIndicator = null;
        target.mViewPage = null;
    }
}
