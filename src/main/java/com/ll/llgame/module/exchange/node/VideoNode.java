/*
 * Holds one SaleItemProto.SaleItem for a video row. setVideo returns this for chained building,
 * and the overrides return fixed values, with 303 from g().
 */
package com.ll.llgame.module.exchange.node;

import com.proto.model.SaleItemProto;

/**
 * @explain: 视频
 */
public class VideoNode extends com.chad.library.a.a.c.c_2 {

    /**
     * Package-private, so classes in this package can set it without using the setter.
     */
    SaleItemProto.SaleItem video;

    public VideoNode() {
    }

    public SaleItemProto.SaleItem getVideo() {
        return video;
    }

    public VideoNode setVideo(SaleItemProto.SaleItem video) {
        this.video = video;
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
        return 303;
    }

}
