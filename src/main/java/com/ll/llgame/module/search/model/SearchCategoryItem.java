/*
 * Carries a list of game categories as one row, and every instance gives the same constant answers
 * to the four overrides.
 */
package com.ll.llgame.module.search.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.GameProto;

import java.util.List;

/**
 * 搜索页的热门分类
 */
public class SearchCategoryItem extends c_2 {
    private List<GameProto.GameCategory> categoryList;

    public List<GameProto.GameCategory> getCategoryList() {
        return categoryList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getCategoryList. Returns this for chaining.
     */
    public SearchCategoryItem setCategories(List<GameProto.GameCategory> categories) {
        this.categoryList = categories;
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

    /**
     * 5007 selects HotCategoryHolder in SearchHeaderAdapter.
     */
    @Override
    public int g() {
        return 5007;
    }
}
