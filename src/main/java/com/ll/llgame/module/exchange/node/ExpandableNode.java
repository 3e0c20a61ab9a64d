/*
 * Holds one SaleItemProto.ExpandableItem for a list row. setItem returns this for chained
 * building, and the overrides return fixed values: true, true, false and 0.
 */
package com.ll.llgame.module.exchange.node;

import com.proto.model.SaleItemProto;

/**
 * @explain: 折叠模块
 */
public class ExpandableNode extends com.chad.library.a.a.c.c_2 {

    /**
     * Null until setItem is called.
     */
    private SaleItemProto.ExpandableItem item;

    public ExpandableNode() {
    }

    public SaleItemProto.ExpandableItem getItem() {
        return item;
    }

    public ExpandableNode setItem(SaleItemProto.ExpandableItem item) {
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
        return 0;
    }

}
