/*
 * Every method forwards to one LoadMoreView method under the short name c_2 uses and adds no
 * state, so status values and view switching behave exactly as in LoadMoreView.
 */
package com.chad.library.a.a.b;

import com.chad.library.a.a.d_2;
import com.chad.library.adapter.loadmore.LoadMoreView;

/**
 * Load-more row of c_2: the LoadMoreView under the names c_2 calls (status 1 hides all three
 * views, 2 is loading, 3 failed, 4 end).
 */
public abstract class a_2 extends LoadMoreView {

    public void a(int status) {
        setStatus(status);
    }

    public int a() {
        return getStatus();
    }

    public void a(d_2 holder) {
        applyStatus(holder);
    }

    public int c() {
        return getLoadMoreLayoutId();
    }

    /**
     * Final, so subclasses cannot change how the load-end flag is set or read.
     */
    public final void a(boolean loadEnd) {
        setLoadEnd(loadEnd);
    }

    public final boolean b() {
        return isLoadEnd();
    }
}
