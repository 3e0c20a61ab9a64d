package com.chad.library.a.a.d;

import android.view.View;
import android.view.ViewGroup;

/**
 * Status view that takes the place of a content view inside its parent: a(int) swaps the status
 * view in, a() puts the content view back.
 */
public class a_2 extends b_2 {

    private ViewGroup i;
    private View j;

    public com.chad.library.a.a.d.a_2 a(ViewGroup parent, int placeholderViewId) {
        return a(parent, parent.findViewById(placeholderViewId));
    }

    public com.chad.library.a.a.d.a_2 a(ViewGroup parent, View placeholderView) {
        a(parent.getContext());
        this.i = parent;
        this.j = placeholderView;
        k().setLayoutParams(placeholderView.getLayoutParams());
        return this;
    }

    public void a() {
        i();
        if (j.getParent() == null) {
            i.addView(j);
        }
        if (k().getParent() != null) {
            i.removeView(k());
        }
    }

    @Override
    public void a(int status) {
        super.a(status);
        // an adapter given this status view shows it in its own empty row instead
        if (k().getParent() != null && k().getParent() != i) {
            return;
        }
        if (j.getParent() != null) {
            i.removeView(j);
        }
        if (k().getParent() == null) {
            i.addView(k());
        }
    }
}
