/*
 * Groups sale products under a header row. addProduct appends each ProductNode as a sub item and,
 * while no game is set yet, takes that product's game for the header. Counts, the group id, totals
 * and a time range are stored through setters that return this, and the overrides return fixed
 * values.
 */
package com.ll.llgame.module.exchange.node;

import com.proto.model.GameProto;

/**
 * @explain: 出售账号数据模块
 */
public class SaleNode<HolderAccountForSaleChildData> extends com.chad.library.a.a.c.a_2<HolderAccountForSaleChildData> {

    private GameProto.GameSoftData product;
    private int count;
    private long startTime;
    private long endTime;

    private long groupId;
    private int total;
    private int sold;

    public SaleNode() {
    }

    public SaleNode setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public SaleNode setTotal(int total) {
        this.total = total;
        return this;
    }

    public SaleNode setSold(int sold) {
        this.sold = sold;
        return this;
    }

    /**
     * Adds a child row; the header shows the game of its first product.
     */
    public void addProduct(ProductNode productNode) {
        // Only a null game is filled in, so a game set earlier through setProduct is kept. If the
        // first product's game is null, the next product added gets another chance to supply it.
        if (product == null) {
            product = productNode.getProduct();
        }
        // Because the type parameter is erased at run time, this cast does not check the element
        // type when it runs.
        addSubItem((HolderAccountForSaleChildData) productNode);
    }

    public GameProto.GameSoftData getProduct() {
        return product;
    }

    public SaleNode setProduct(GameProto.GameSoftData product) {
        this.product = product;
        return this;
    }

    public int getCount() {
        return count;
    }

    public SaleNode setCount(int count) {
        this.count = count;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the parameterized type, whereas setCount and setProduct return the raw SaleNode.
     */
    public SaleNode<HolderAccountForSaleChildData> setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public SaleNode<HolderAccountForSaleChildData> setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public int d_() {
        return 0;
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
