/*
 * Read-only title row data: the type, title, subtitle and two flags have getters but no setters or
 * constructor arguments, so every instance keeps the defaults 0, null and false.
 */
package com.ll.llgame.module.game_detail.adapter.item;

public class TitleItem extends com.chad.library.a.a.c.c_2 {
    private int type;
    private String title;
    private String subtitle;
    private boolean showArrow;
    private boolean enabled;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isEnabled() {
        return enabled;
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
        // None of the adapters in this package lists type 1 among their cases.
        return 1;
    }


}
