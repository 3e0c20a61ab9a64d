/*
 * Abstract item whose four abstract methods back MultiItemEntity's isVisible, isExpandable,
 * isFixed and getSpanSize one to one. Subclasses implement d(), e(), f() and g(), and code reading
 * the MultiItemEntity names gets their answers.
 */
package com.chad.library.a.a.c;

import com.chad.library.adapter.data.MultiItemEntity;

/**
 * Base of the adapter's list items, a MultiItemEntity: d() is whether it is shown, e() whether it
 * is counted for paging, f() makes a blank row, g() is the view type.
 */
public abstract class c_2 extends MultiItemEntity {

    public abstract boolean d();

    public abstract boolean e();

    public abstract boolean f();

    public abstract int g();

    @Override
    public boolean isVisible() {
        return d();
    }

    @Override
    public boolean isExpandable() {
        return e();
    }

    @Override
    public boolean isFixed() {
        return f();
    }

    @Override
    public int getSpanSize() {
        return g();
    }
}
