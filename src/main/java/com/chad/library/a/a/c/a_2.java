package com.chad.library.a.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list item holding its children, collapsed at first.
 */
public abstract class a_2<T> extends c_2 implements d_2<T> {

    protected boolean a = false;
    protected List<T> b;

    @Override
    public boolean a() {
        return a;
    }

    public boolean isExpanded() {
        return a;
    }

    @Override
    public void a(boolean expanded) {
        this.a = expanded;
    }

    @Override
    public List<T> b() {
        return b;
    }

    public void addSubItem(T child) {
        if (b == null) {
            b = new ArrayList<>();
        }
        b.add(child);
    }
}
