/*
 * A marker item with no fields for the search-history heading; every override returns a constant,
 * and g() returns 5002, the type for which SearchHeaderAdapter.b() builds a SearchHistoryHolder.
 */
package com.ll.llgame.module.search.model;

import com.chad.library.a.a.c.c_2;

/**
 * 搜索历史中的title
 */
public class SearchHistoryTitleItem extends c_2 {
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
        return 5002;
    }
}
