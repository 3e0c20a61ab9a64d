/*
 * Holds a list of Notice items. setItems stores the given list and returns this, and the overrides
 * return true, true, false and 3001.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.NoticeProto;

import java.util.List;

public class ListItem extends c_2 {
    /**
     * Null until setItems runs.
     */
    private List<NoticeProto.Notice> items;

    public List<NoticeProto.Notice> getItems() {
        return items;
    }

    public ListItem setItems(List<NoticeProto.Notice> items) {
        this.items = items;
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
        return 3001;
    }
}
