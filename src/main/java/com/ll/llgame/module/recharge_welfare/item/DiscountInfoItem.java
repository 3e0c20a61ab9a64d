/*
 * Carries the game's discount info and its game data as one list row, both fixed at construction
 * with no setters. The presenter adds it first after a discount query whose status is not 3.
 */
package com.ll.llgame.module.recharge_welfare.item;

import com.chad.library.a.a.c.c_2;
import com.proto.model.GameProto;
import com.proto.model.RechargeProto;

public class DiscountInfoItem extends c_2 {

    private RechargeProto.DiscountInfo discount;
    private GameProto.GameSoftData rechargeInfo;

    public DiscountInfoItem(RechargeProto.DiscountInfo discount,GameProto.GameSoftData rechargeInfo) {
        this.discount = discount;
        this.rechargeInfo=rechargeInfo;
    }

    /**
     * d, e and f all return false here, as in every item in this package except NoticeItem, whose
     * e returns true.
     */
    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    public GameProto.GameSoftData getRechargeInfo() {
        return rechargeInfo;
    }

    public RechargeProto.DiscountInfo getDiscount() {
        return discount;
    }

    // list item type
    @Override
    public int g() {
        return 1;
    }
}
