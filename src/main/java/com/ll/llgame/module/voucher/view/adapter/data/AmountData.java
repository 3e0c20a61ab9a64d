/*
 * Wraps one float amount as a list row; the overrides return constants, so instances differ only
 * in the amount.
 */
package com.ll.llgame.module.voucher.view.adapter.data;

/**
 * The record screen's first row: what is left on the card; view type 2 (AmountHolder).
 */
public class AmountData extends com.chad.library.a.a.c.c_2 {

    private float amount;

    public float getAmount() {
        return amount;
    }

    /**
     * Returns this, so the row can be built and filled in one expression.
     */
    public AmountData setAmount(float amount) {
        this.amount = amount;
        return this;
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

    @Override
    public int g() {
        return 2;
    }
}
