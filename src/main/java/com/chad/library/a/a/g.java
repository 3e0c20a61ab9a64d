/*
 * Finds the SwipeRefreshLayout once, in c(RecyclerView), and keeps it. The other methods check it
 * for null, so before that call, or without such a parent, they return false or do nothing.
 */
package com.chad.library.a.a;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewParent;

/**
 * Default refresh control of c_2: drives the SwipeRefreshLayout that directly holds the
 * RecyclerView, and does nothing when there is none.
 */
public class g implements com.chad.library.a.a.d.c_2 {

    private SwipeRefreshLayout a;

    @Override
    public boolean a() {
        return a != null && a.isRefreshing();
    }

    @Override
    public void a(boolean refreshing) {
        if (a != null) {
            a.setRefreshing(refreshing);
        }
    }

    @Override
    public void b(boolean enabled) {
        if (a != null) {
            a.setEnabled(enabled);
        }
    }

    @Override
    public void c(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        // Only the direct parent is checked; a SwipeRefreshLayout further up, with another layout
        // in between, is not found and the field becomes null.
        a = parent instanceof SwipeRefreshLayout ? (SwipeRefreshLayout) parent : null;
    }

    @Override
    public void a(SwipeRefreshLayout.OnRefreshListener listener) {
        if (a != null) {
            a.setOnRefreshListener(listener);
        }
    }
}
