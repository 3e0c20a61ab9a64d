package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.Banner;

import java.util.List;

/**
 * Row of banner entries; g() returns type code 1005.
 */
public class EntryGroupItem extends c_2 {
    private List<Banner> entries;

    public List<Banner> getEntries() {
        return entries;
    }

    public EntryGroupItem setEntries(List<Banner> entries) {
        this.entries = entries;
        return this;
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
        return 1005;
    }
}
