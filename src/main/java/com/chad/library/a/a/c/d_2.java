/*
 * a(boolean) sets and a() reads the expanded flag; b() returns the children to show after the
 * item.
 */
package com.chad.library.a.a.c;

import java.util.List;

/**
 * An item that can show or hide its children right after itself. d_() is its level: 0 for a
 * top item, -1 for an item without a parent.
 */
public interface d_2<T> {

    void a(boolean expanded);

    boolean a();

    List<T> b();

    int d_();
}
