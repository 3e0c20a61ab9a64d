/*
 * Holds one SaleItemProto.IncomeHistoryItem for a list row. setItem returns this for chained
 * building, and the overrides return fixed values, with 1 from g().
 */
package com.ll.llgame.module.exchange.node;

import com.proto.model.SaleItemProto;

/**
 * @explain: item模块
 */
public class ItemNode extends com.chad.library.a.a.c.c_2 {

    /**
     * Package-private, so classes in this package can read or replace it without going through the
     * setter.
     */
    SaleItemProto.IncomeHistoryItem item;

    public ItemNode() {
    }

    public SaleItemProto.IncomeHistoryItem getItem() {
        return item;
    }

    public ItemNode setItem(SaleItemProto.IncomeHistoryItem item) {
        this.item = item;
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
        return 1;
    }

}
