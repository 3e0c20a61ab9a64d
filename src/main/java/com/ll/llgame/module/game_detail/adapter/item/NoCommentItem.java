/*
 * Holds the text for an empty-state row of a comment list. d returns true, e and f return false.
 */
package com.ll.llgame.module.game_detail.adapter.item;

/**
 * Empty-state row, type 18, bound to NoCommentHolder, which shows the text.
 */
public class NoCommentItem extends com.chad.library.a.a.c.c_2 {
    private String text;

    public String getText() {
        return text;
    }

    /**
     * Unlike the other row setters in these files, this one returns void, so it cannot be chained.
     */
    public void setText(String text) {
        this.text = text;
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
        return 18;
    }
}
