/*
 * Unlike the other rows, d() returns false and e() returns true here. setTitle returns this for
 * chaining, and the title stays null until it is set.
 */
package com.ll.llgame.module.recharge_welfare.item2;

/**
 * The pay dialog's header row; g() returns 2, matching the adapter's title view type.
 */
public class TitleItem extends com.chad.library.a.a.c.c_2 {
    private String title;

    public String getTitle() {
        return title;
    }

    public TitleItem setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 2;
    }
}
