/*
 * Carries one keyword string from a suggestion response; the setter returns this so calls can be
 * chained.
 */
package com.ll.llgame.module.search.model;

import com.chad.library.a.a.c.c_2;

/**
 * 联想搜索列表中的搜索词条
 */
public class SearchHistoryItem extends c_2 {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public SearchHistoryItem setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * Returns false, while SearchGameItem, SearchHistoryTitleItem and SearchKeyListItem return
     * true here.
     */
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

    /**
     * Matches the 5005 case, for which SearchMainAdapter.b() builds a FuzzySearchHolder.
     */
    @Override
    public int g() {
        return 5005;
    }
}
