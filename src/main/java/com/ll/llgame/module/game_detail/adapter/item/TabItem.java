/*
 * Pairs a TabIndicator.TabInfo with an int position through chainable setters. position defaults
 * to 0 and tab to null until set.
 */
package com.ll.llgame.module.game_detail.adapter.item;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;

public class TabItem {
    private TabIndicator.TabInfo tab;
    private int position;

    public TabIndicator.TabInfo getTab() {
        return tab;
    }

    public TabItem setTab(TabIndicator.TabInfo tab) {
        this.tab = tab;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public TabItem setPosition(int position) {
        this.position = position;
        return this;
    }
}
