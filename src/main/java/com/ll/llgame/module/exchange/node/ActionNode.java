/*
 * Pairs a position with a click listener for a list row, each set through a setter that returns
 * this. The four overrides return fixed values, with 109 from g().
 */
package com.ll.llgame.module.exchange.node;

import android.view.View;

/**
 * @explain: 功能块
 */
public class ActionNode extends com.chad.library.a.a.c.c_2 {

    /**
     * Stays 0 until setPosition is called, and no range check is made on the value passed in.
     */
    private int position;
    private View.OnClickListener clickListener;

    public ActionNode() {
    }

    public int getPosition() {
        return position;
    }

    public ActionNode setPosition(int position) {
        this.position = position;
        return this;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public ActionNode setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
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
        return 109;
    }

}
