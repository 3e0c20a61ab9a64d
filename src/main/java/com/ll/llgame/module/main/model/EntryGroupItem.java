/*
 * Holds a list of Category entries; setEntries stores the given list itself and returns this.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.CategoryProto;

import java.util.List;

public class EntryGroupItem extends c_2 {
    private List<CategoryProto.Category> entries;

    public List<CategoryProto.Category> getEntries() {
        return entries;
    }

    public EntryGroupItem setEntries(List<CategoryProto.Category> entries) {
        this.entries = entries;
        return this;
    }

    /**
     * All three boolean overrides return false, and g returns 1005.
     */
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
        return 1005;
    }
}
