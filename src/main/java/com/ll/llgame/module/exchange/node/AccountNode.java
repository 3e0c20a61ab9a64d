/*
 * Wraps one GameProto.RecycleAccountData for a list row. setAccount returns this, so a node can be
 * built and filled in one chained expression. The five overrides return fixed values: true, 0,
 * true, false and 2.
 */
package com.ll.llgame.module.exchange.node;

import com.proto.model.GameProto;

/**
 * @explain: 账号数据模块
 */
public class AccountNode<HolderAccountForRecycleChildData> extends com.chad.library.a.a.c.a_2<HolderAccountForRecycleChildData> {

    private GameProto.RecycleAccountData account;

    public AccountNode() {
    }

    public GameProto.RecycleAccountData getAccount() {
        return account;
    }

    public AccountNode setAccount(GameProto.RecycleAccountData account) {
        this.account = account;
        return this;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public int d_() {
        return 0;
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
        return 2;
    }

}
