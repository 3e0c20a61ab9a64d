/*
 * Carries a title and a subtitle string for a text row, each set through a setter that returns
 * this. The four overrides return false, false, false and 102.
 */
package com.ll.llgame.module.exchange.node;

/**
 * @explain: 文本
 */
public class TextNode extends com.chad.library.a.a.c.c_2 {

    /**
     * Both strings stay null until set, and no empty or null check is made.
     */
    private String title;
    private String subtitle;

    public TextNode() {
    }

    public String getTitle() {
        return title;
    }

    public TextNode setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public TextNode setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    @Override
    public boolean d() {
        return false;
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
        return 102;
    }
}
