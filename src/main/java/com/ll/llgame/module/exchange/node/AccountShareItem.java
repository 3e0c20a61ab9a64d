/*
 * Carries no data: a fixed-type row whose d, e and f all return false, so only its type from g
 * matters.
 */
package com.ll.llgame.module.exchange.node;

/**
 * @explain: 分享标题
 */
public class AccountShareItem extends com.chad.library.a.a.c.c_2 {

    public AccountShareItem() {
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

    @Override
    public int g() {
        // Fixed value 107, the share title row.
        return 107;
    }
}
