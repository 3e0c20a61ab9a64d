package com.chad.library.a.a.c;

/**
 * Base of the adapter's list items. b_2 reads d() (shown) and e() (counted for paging) and
 * writes the position; f() makes a blank row, g() is the view type.
 */
public abstract class c_2 {

    private int a;

    int h() {
        return a;
    }

    void a(int position) {
        this.a = position;
    }

    public abstract boolean d();

    public abstract boolean e();

    public abstract boolean f();

    public abstract int g();
}
