/*
 * List item holding a gift message plus a name, code and gift id, set through chained setters that
 * each return this. g() returns TYPE 5003, which differs from GotGiftItem's 5001 and
 * OutOfDateGiftItem's 5002.
 */
package com.ll.llgame.module.gift.item;

import com.proto.model.GiftProto;
import com.chad.library.a.a.c.c_2;

public class GiftItem extends c_2 {
    private GiftProto.GiftMessage gift;
    private String name;
    private String code;
    public static final int TYPE = 5003;
    /**
     * Only setGiftId writes this field, and no getter here reads it.
     */
    private long giftId;

    public String getName() {
        return this.name;
    }

    public GiftItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getCode() {
        return this.code;
    }

    public GiftItem setCode(String value) {
        this.code = value;
        return this;
    }

    public GiftItem setGiftId(long giftId) {
        this.giftId =giftId;
        return this;
    }

    public GiftProto.GiftMessage getGift() {
        return this.gift;
    }

    public GiftItem setGift(GiftProto.GiftMessage gift) {
        this.gift = gift;
        return this;
    }

    /**
     * d() and e() return true and f() returns false, the same values as the other two gift item
     * classes.
     */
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
