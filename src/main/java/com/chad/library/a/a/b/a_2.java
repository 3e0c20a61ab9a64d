package com.chad.library.a.a.b;

import com.chad.library.a.a.d_2;

/**
 * Load-more row of c_2: its layout c() and the ids of its loading, failed and end views. Status 1
 * hides all three, 2 is loading, 3 failed, 4 end.
 */
public abstract class a_2 {

    private boolean a = false;
    private int b = 1;

    public void a(int status) {
        this.b = status;
    }

    public int a() {
        return b;
    }

    public void a(d_2 holder) {
        switch (b) {
            case 1:
                a(holder, false, false, false);
                break;
            case 2:
                a(holder, true, false, false);
                break;
            case 3:
                a(holder, false, true, false);
                break;
            case 4:
                a(holder, false, false, true);
                break;
        }
    }

    private void a(d_2 holder, boolean loading, boolean failed, boolean end) {
        holder.setVisible(d(), loading);
        holder.setVisible(e(), failed);
        // an end view id of 0 means there is no end view
        if (f() != 0) {
            holder.setVisible(f(), end);
        }
    }

    public abstract int c();

    protected abstract int d();

    protected abstract int e();

    protected abstract int f();

    public final void a(boolean loadEnd) {
        this.a = loadEnd;
    }

    /**
     * Without an end view, loading always counts as ended.
     */
    public final boolean b() {
        return f() == 0 || a;
    }
}
