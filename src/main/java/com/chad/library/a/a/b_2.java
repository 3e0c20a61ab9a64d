/*
 * Sets a(true) on the adapter at construction, then listens to the NestedScrollView and calls g()
 * when a downward scroll reaches the bottom of its first child.
 */
package com.chad.library.a.a;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

/**
 * Adapter for a list laid out in full inside a NestedScrollView. Binding the last row does not
 * load the next page; scrolling the NestedScrollView to its bottom does.
 */
public abstract class b_2<T extends com.chad.library.a.a.c.c_2, K extends d_2> extends c_2<T, K> {

    public b_2(NestedScrollView scrollView) {
        a(true);
        // setOnScrollChangeListener replaces any listener the scroll view already had, so the view
        // carries only this one.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                View content = v.getChildAt(0);
                // Fires only while scrolling down, once scrollY reaches content height minus
                // viewport height; e.g. 2000 px of content in an 800 px view triggers from scrollY
                // 1200.
                if (content != null && scrollY > oldScrollY
                        && scrollY >= content.getMeasuredHeight() - v.getMeasuredHeight()) {
                    g();
                }
            }
        });
    }
}
