/*
 * Holds the title text for the single pay-now row. setTitle chains, and g() returns 3, the same
 * number the adapter uses as the pay-now view type.
 */
package com.ll.llgame.module.recharge_welfare.item2;

public class RightNowItem extends com.chad.library.a.a.c.c_2 {
    /**
     * Null until setTitle is called; RightNowHolder passes it straight to setText.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public RightNowItem setTitle(String title) {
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
        return 3;
    }
}
