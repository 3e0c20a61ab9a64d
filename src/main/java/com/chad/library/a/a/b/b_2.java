/*
 * Names the layout and the three view ids that LoadMoreView switches between; a subclass can use
 * another layout by overriding these four getters.
 */
package com.chad.library.a.a.b;

import com.chad.library.R;

/**
 * Default load-more row of c_2, on R.layout.quick_view_load_more.
 */
public class b_2 extends a_2 {

    @Override
    public int getLoadMoreLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
