/*
 * Groups a section header, a list of GameItemData and a list of GameListItem2 footers with a tab
 * index. The overrides return false, false, false and 1004.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;

import java.util.List;

public class SectionItem extends c_2 {
    private SectionHeader header;
    /**
     * Stored as given by setSections; null until then.
     */
    private List<GameItemData> sections;
    private List<GameListItem2> footers;
    private int tabIndex;

    public SectionHeader getHeader() {
        return header;
    }

    public SectionItem setHeader(SectionHeader header) {
        this.header = header;
        return this;
    }

    public List<GameItemData> getSections() {
        return sections;
    }

    public SectionItem setSections(List<GameItemData> sections) {
        this.sections = sections;
        return this;
    }

    public List<GameListItem2> getFooters() {
        return footers;
    }

    public SectionItem setFooters(List<GameListItem2> footers) {
        this.footers = footers;
        return this;
    }

    /**
     * Unlike the other setters, this returns void, so it cannot be chained.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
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
        return 1004;
    }
}
