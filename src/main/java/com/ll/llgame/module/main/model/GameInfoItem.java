/*
 * Wraps one SaleItemProto.Info for a list. setInfo returns this, and the overrides return true,
 * true, false and 305.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.SaleItemProto;

public class GameInfoItem extends c_2 {

    /**
     * Null until setInfo runs.
     */
    private SaleItemProto.Info info;

    public SaleItemProto.Info getInfo() {
        return info;
    }

    public GameInfoItem setInfo(SaleItemProto.Info info) {
        this.info = info;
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
        return 305;
    }
}
