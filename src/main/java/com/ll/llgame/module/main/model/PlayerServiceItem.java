/*
 * Has no fields or state; the row's content comes from its holder, and this item supplies only the
 * view type that selects that holder.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;

/**
 * Player service row (feedback, customer service) of the mine tab; g() returns type code 3006.
 */
public class PlayerServiceItem extends c_2 {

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
        return 3006;
    }
}
