/*
 * Carries an optional click listener for one fixed-type detail row. The setter returns this so it
 * chains after the constructor, and d, e and f all return false.
 */
package com.ll.llgame.module.exchange.node;

import android.view.View;

/**
 * @explain: 引导入口
 */
public class AccountDetailGuideItem extends com.chad.library.a.a.c.c_2 {

    /**
     * Null until setClickListener is called. The setter stores the listener as given.
     */
    private View.OnClickListener clickListener;

    public AccountDetailGuideItem() {
    }

    public AccountDetailGuideItem setClickListener(View.OnClickListener clickListener) {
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
        // Fixed value 106, the VIP entry row.
        return 106;
    }
}
