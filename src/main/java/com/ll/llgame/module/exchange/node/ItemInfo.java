/*
 * Plain holder that pairs one SaleItemProto.ExchangeGoodsInfo with a count. Both setters return
 * this, so an instance can be filled in one chained expression.
 */
package com.ll.llgame.module.exchange.node;

import com.proto.model.SaleItemProto;

public class ItemInfo {

    private SaleItemProto.ExchangeGoodsInfo item;
    private int count;

    public ItemInfo() {
    }

    public SaleItemProto.ExchangeGoodsInfo getItem() {
        return item;
    }

    public ItemInfo setItem(SaleItemProto.ExchangeGoodsInfo item) {
        this.item = item;
        return this;
    }

    public int getCount() {
        return count;
    }

    public ItemInfo setCount(int count) {
        this.count = count;
        return this;
    }
}
