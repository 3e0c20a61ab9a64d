package com.chad.library.a.a.d;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Status view: one inflated layout holding a view per status (1 loading, 2 no data, 3 no network,
 * 4 load failed, 5 not logged in), of which at most one is shown; status 6 shows none.
 */
public abstract class e {

    protected View a;
    protected SparseArray<View> b;
    protected int c;
    protected int d;
    private boolean e = false;

    public void a(int status) {
        a.setVisibility(View.VISIBLE);
        this.d = status;
        i();
        if (status != 6) {
            b.get(status).setVisibility(View.VISIBLE);
        }
        e = true;
    }

    protected abstract void c();

    protected void a(int status, int viewId) {
        a(status, a.findViewById(viewId));
    }

    protected void a(int status, View view) {
        b.put(status, view);
    }

    public void i() {
        for (int index = 0; index < b.size(); index++) {
            b.valueAt(index).setVisibility(View.GONE);
        }
        e = false;
    }

    public e b(Context context) {
        a = LayoutInflater.from(context).inflate(m(), null, false);
        b = new SparseArray<>();
        c();
        i();
        return this;
    }

    public int j() {
        return d;
    }

    public View k() {
        return a;
    }

    public int m() {
        return c;
    }

    public void h(int layoutId) {
        this.c = layoutId;
    }

    public boolean l() {
        return e;
    }
}
