/*
 * Holds one row's label text, and every instance gives the same constant answers to the four
 * overrides, so rows differ only in their text.
 */
package com.ll.llgame.module.reservation.model;

import com.chad.library.a.a.c.c_2;

/**
 * The divider row of the all-games list, shown above the first game not yet on shelf.
 */
public class DividerItem extends c_2 {
    private String text;

    public String getText() {
        return text;
    }

    /**
     * Returns this, so a row can be made and labelled in one expression; nothing here checks the
     * text, so null is kept as given.
     */
    public DividerItem setText(String text) {
        this.text = text;
        return this;
    }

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
        return 2;
    }
}
