/*
 * Holds the category tags shown in one list row. setData returns the same object, so a row can be
 * created and filled in one chain. Among the row overrides, d and e return true and f returns
 * false.
 */
package com.ll.llgame.module.category.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.CategoryProto;

import java.util.List;

/**
 * The row of category tags on the category page.
 */
public class CategoryTagData extends c_2 {
    /**
     * Null until setData is called. getData returns the list as stored.
     */
    private List<CategoryProto.CategoryTag> data;

    public List<CategoryProto.CategoryTag> getData() {
        return data;
    }

    public CategoryTagData setData(List<CategoryProto.CategoryTag> data) {
        this.data = data;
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
     * 30002 selects CategoryTagHolder in CategoryAdapter.
     */
    @Override
    public int g() {
        return 30002;
    }
}
