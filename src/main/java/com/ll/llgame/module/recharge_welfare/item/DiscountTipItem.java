/*
 * Holds one tip row for the discount section. The game data is fixed at construction, while the
 * icon and text are set afterwards through chained setters, as the presenter does in a single
 * expression.
 */
package com.ll.llgame.module.recharge_welfare.item;

import com.chad.library.a.a.c.c_2;
import com.proto.model.GameProto;

public class DiscountTipItem extends c_2 {

    private GameProto.GameSoftData rechargeInfo;
    /**
     * Stays -1 until setIconResId is called; the presenter always sets one of two drawables,
     * chosen by the discount rate.
     */
    private int iconResId = -1;
    private String tip;

    public DiscountTipItem(GameProto.GameSoftData rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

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

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Returns this so the icon and tip can be set in the same expression that creates the item.
     */
    public DiscountTipItem setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public String getTip() {
        return tip;
    }

    public DiscountTipItem setTip(String tip) {
        this.tip = tip;
        return this;
    }

    // list item type
    @Override
    public int g() {
        return 2;
    }
}
