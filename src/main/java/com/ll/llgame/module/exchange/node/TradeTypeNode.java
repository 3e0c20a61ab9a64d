/*
 * Pairs a trade account with a float ratio for a row. Both setters return this, so the node can be
 * built in one chained expression. The five overrides return fixed values: false, 1, true, false
 * and 3.
 */
package com.ll.llgame.module.exchange.node;

import com.proto.model.AccountGameProto;

/**
 * @explain: 交易类型模块
 */
public class TradeTypeNode extends com.chad.library.a.a.c.a_2 {

    private AccountGameProto.AccountGameUin tradeType;
    /**
     * 0.0f until setRatio is called, and no range check is made on the value.
     */
    private float ratio;

    public TradeTypeNode() {
    }

    public AccountGameProto.AccountGameUin getTradeType() {
        return tradeType;
    }

    public TradeTypeNode setTradeType(AccountGameProto.AccountGameUin tradeType) {
        this.tradeType = tradeType;
        return this;
    }

    public float getRatio() {
        return ratio;
    }

    public TradeTypeNode setRatio(float ratio) {
        this.ratio = ratio;
        return this;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public int d_() {
        return 1;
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
        return 3;
    }

}
