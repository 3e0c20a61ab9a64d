/*
 * Holds an ExchangeGoodsInfo together with a label, size, span size and count. The overrides
 * return true, true, false and 4001.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.SaleItemProto;

public class DownloadItem extends c_2 {
    private SaleItemProto.ExchangeGoodsInfo item;
    private String label;
    private int width;
    private int height;
    /**
     * Defaults to 0 until setSpanSize runs.
     */
    private int spanSize;
    /**
     * Defaults to 0; nothing here derives it from item.
     */
    private int count;

    public int getCount() {
        return count;
    }

    /**
     * setCount and setSpanSize return void, unlike the other setters, so they cannot sit in a
     * chain.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public SaleItemProto.ExchangeGoodsInfo getItem() {
        return item;
    }

    /**
     * Returns this, so item, width, height and label can be set in one chained expression.
     */
    public DownloadItem setItem(SaleItemProto.ExchangeGoodsInfo item) {
        this.item = item;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public DownloadItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public DownloadItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public DownloadItem setLabel(String label) {
        this.label = label;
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
        return 4001;
    }
}
