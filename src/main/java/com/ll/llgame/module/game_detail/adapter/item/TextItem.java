/*
 * Holds one string for a row of type 8, which GameDetailAdapter maps to TextHolder on the tips
 * layout.
 */
package com.ll.llgame.module.game_detail.adapter.item;

public class TextItem extends com.chad.library.a.a.c.c_2 {
    private String text;

    public TextItem(String text) {
        this.text = text;
    }

    /**
     * Leaves text null.
     */
    public TextItem() {

    }

    public String getText() {
        return text;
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
        return 8;
    }
}
