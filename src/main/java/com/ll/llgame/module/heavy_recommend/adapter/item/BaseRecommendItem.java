/*
 * Wraps one game's RecommendInfo and keeps its own copy of the game's soft data, which can be
 * replaced later without touching info.
 */
package com.ll.llgame.module.heavy_recommend.adapter.item;

import com.proto.model.GameProto;
import com.proto.model.ServerProto;

/**
 * A card of the heavy-recommend list, built from the recommend answer of one game; the subclasses
 * give the view type.
 */
public abstract class BaseRecommendItem extends com.chad.library.a.a.c.c_2 {

    private ServerProto.RecommendInfo info;
    private GameProto.GameSoftData softData;

    public void bind(ServerProto.RecommendInfo info) {
        this.info = info;
        // softData is read from info once, here; setSoftData replaces only this copy, so
        // getInfo().getSoftData() can differ from getSoftData() afterwards.
        this.softData = info.getSoftData();
    }

    public ServerProto.RecommendInfo getInfo() {
        return info;
    }

    public GameProto.GameSoftData getSoftData() {
        return softData;
    }

    public void setSoftData(GameProto.GameSoftData softData) {
        this.softData = softData;
    }

    public ServerProto.RecommendVoucherData getVoucherData() {
        // Read from info on every call, so bind must have run first; info is null until then.
        return info.getVoucherData();
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }
}
