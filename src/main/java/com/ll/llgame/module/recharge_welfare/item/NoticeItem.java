/*
 * Holds one notice text row set through a chained setter; the presenter adds it after the discount
 * tip.
 */
package com.ll.llgame.module.recharge_welfare.item;

import com.chad.library.a.a.c.c_2;

public class NoticeItem extends c_2 {

    private String notice;

    @Override
    public boolean d() {
        return false;
    }

    /**
     * The only item in this package whose e returns true.
     */
    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    public String getNotice() {
        return notice;
    }

    public NoticeItem setNotice(String notice) {
        this.notice = notice;
        return this;
    }

    // list item type
    @Override
    public int g() {
        return 7;
    }
}
