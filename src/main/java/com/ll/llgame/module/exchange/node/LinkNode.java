/*
 * Carries a title and a subtitle string for a row, each set through a setter that returns this.
 * The four overrides return false, false, false and 202.
 */
package com.ll.llgame.module.exchange.node;

/**
 * @explain: 链接
 */
public class LinkNode extends com.chad.library.a.a.c.c_2 {

    /**
     * Both strings stay null until set, and no empty or null check is made.
     */
    private String title;
    private String subtitle;

    public LinkNode() {
    }

    public String getTitle() {
        return title;
    }

    public LinkNode setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public LinkNode setSubtitle(String subtitle) {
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
        return 202;
    }
}
