/*
 * Holds a title and content for an explanatory row, both filled through chained setters. The
 * presenter uses it for the recharge purchase description when a game has no vouchers and no
 * activity.
 */
package com.ll.llgame.module.recharge_welfare.item;

import com.chad.library.a.a.c.c_2;

public class InstructionItem extends c_2 {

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

    /**
     * Returns this so the setters chain in one expression.
     */
    public InstructionItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public InstructionItem setContent(String content) {
        this.content = content;
        return this;
    }

    // list item type
    @Override
    public int g() {
        return 6;
    }
}
