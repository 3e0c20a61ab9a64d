/*
 * Holds a section header row with a title and optional content, both filled through chained
 * setters. The presenter uses it above the voucher list with both fields set, and above the
 * activity entry with only a title, leaving content null.
 */
package com.ll.llgame.module.recharge_welfare.item;

import com.chad.library.a.a.c.c_2;

public class VoucherHeaderItem extends c_2 {

    private String title;
    private String content;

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

    public String getTitle() {
        return title;
    }

    public VoucherHeaderItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public VoucherHeaderItem setContent(String content) {
        this.content = content;
        return this;
    }

    // list item type
    @Override
    public int g() {
        return 3;
    }
}
