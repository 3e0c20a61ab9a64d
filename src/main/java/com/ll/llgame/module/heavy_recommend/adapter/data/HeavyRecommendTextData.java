/*
 * Holds the text of a tip row for subclasses that supply the view type through g(). The text stays
 * null until bind is called.
 */
package com.ll.llgame.module.heavy_recommend.adapter.data;

/**
 * A line of tip text in the heavy-recommend list.
 */
public abstract class HeavyRecommendTextData extends com.chad.library.a.a.c.c_2 {

    private String text;

    public void bind(String text) {
        this.text = text;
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
}
