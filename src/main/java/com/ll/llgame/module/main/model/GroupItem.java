/*
 * Groups a list of c_2 children; the overrides return true, false, false and 3005.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;

import java.util.List;

public class GroupItem extends c_2 {
    private List<c_2> children;

    public GroupItem(List<c_2> children) {
        this.children = children;
    }

    /**
     * Leaves children null, so getChildren returns null for items built this way.
     */
    public GroupItem() {

    }

    public List<c_2> getChildren() {
        return children;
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
        return 3005;
    }
}
