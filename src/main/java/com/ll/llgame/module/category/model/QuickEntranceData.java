/*
 * Holds the quick-entrance banners for one list row. setData returns the same object, so creating
 * and filling the row chain together. As in the category tag row, d and e return true, f returns
 * false, and g gives a fixed type.
 */
package com.ll.llgame.module.category.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.BannerProto;

import java.util.List;

/**
 * The row of quick-entrance banners on top of the category page.
 */
public class QuickEntranceData extends c_2 {
    /**
     * Null until setData runs. getData returns exactly the list that was set.
     */
    private List<BannerProto.BannerItem> data;

    public List<BannerProto.BannerItem> getData() {
        return data;
    }

    public QuickEntranceData setData(List<BannerProto.BannerItem> data) {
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
     * 30001 selects QuickEntranceHolder in CategoryAdapter.
     */
    @Override
    public int g() {
        return 30001;
    }
}
