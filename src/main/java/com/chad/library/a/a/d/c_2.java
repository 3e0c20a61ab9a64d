/*
 * Implemented by g. The RecyclerView arrives through c(RecyclerView), and a(OnRefreshListener)
 * sets what runs when the user pulls.
 */
package com.chad.library.a.a.d;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

/**
 * Pull-to-refresh control of c_2 for the RecyclerView it is attached to: a() tells whether a
 * refresh is showing, a(boolean) shows or ends it, b(boolean) allows pulling.
 */
public interface c_2 {

    boolean a();

    void a(boolean refreshing);

    void b(boolean enabled);

    void c(RecyclerView recyclerView);

    void a(SwipeRefreshLayout.OnRefreshListener listener);
}
