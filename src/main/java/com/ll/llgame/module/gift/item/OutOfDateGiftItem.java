/*
 * List item wrapping one expired gift message, created by OutOfDateGiftLoader. g() returns TYPE
 * 5002, which GiftAdapter maps to the out-of-date holder and which the page callback relies on
 * when it casts.
 */
package com.ll.llgame.module.gift.item;

import com.proto.model.GiftProto;
import com.chad.library.a.a.c.c_2;

/**
 * 已过期礼包 条目
 */
public class OutOfDateGiftItem extends c_2 {

    private GiftProto.GiftMessage gift;
    public static final int TYPE = 5002;

    public OutOfDateGiftItem(GiftProto.GiftMessage data) {
        this.gift = data;
    }

    /**
     * Leaves gift null, so getGift returns null for items built this way.
     */
    public OutOfDateGiftItem() {

    }

    public GiftProto.GiftMessage getGift() {
        return gift;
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
        return TYPE;
    }

}
