/*
 * Carries no data; the list adapter tells it apart from the other rows only by the value that g()
 * returns.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;

/**
 * Bottom tip row of the discover list; g() returns type code 1006.
 */
public class DiscoverBottomItem extends c_2 {

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 1006;
    }
}
