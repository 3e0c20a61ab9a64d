/*
 * Holds one SaleItemProto.BuyItemData for an image row. setImage returns this for chained
 * building, and the overrides return fixed values, with 301 from g().
 */
package com.ll.llgame.module.exchange.node;

import com.proto.model.SaleItemProto;

/**
 * @explain: 图片
 */
public class ImageNode extends com.chad.library.a.a.c.c_2 {

    /**
     * Null until setImage is called, so getImage may return null.
     */
    private SaleItemProto.BuyItemData image;

    public ImageNode() {
    }

    public SaleItemProto.BuyItemData getImage() {
        return image;
    }

    public ImageNode setImage(SaleItemProto.BuyItemData image) {
        this.image = image;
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
        return 301;
    }

}
