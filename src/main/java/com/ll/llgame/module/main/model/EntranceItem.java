/*
 * Has no fields, so every instance is interchangeable; the mine tab adapter tells it apart from
 * the other rows only by its view type.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;

/**
 * Log-in entry row of the mine tab, shown while logged out; g() returns type code 3009.
 */
public class EntranceItem extends c_2 {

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
        return 3009;
    }
}
