/*
 * Holds a group of keyword strings plus a group id, and serves both hot keywords and search
 * history: the presenter sets group 500001 for hot keywords and 500002 for history.
 */
package com.ll.llgame.module.search.model;

import com.chad.library.a.a.c.c_2;

import java.util.List;

/**
 * 搜索中历史和列表词条集合
 */
public class SearchKeyListItem extends c_2 {
    private List<String> keywords;
    private int groupId;

    public List<String> getKeywords() {
        return keywords;
    }

    public SearchKeyListItem setKeywords(List<String> keywords) {
        // Keeps the list that is passed in, not a copy, so the presenter's history list and this
        // item's keywords are the same object.
        this.keywords = keywords;
        return this;
    }

    public int getGroupId() {
        return groupId;
    }

    public SearchKeyListItem setGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    @Override
    public boolean d() {
        return true;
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
        return 5003;
    }
}
