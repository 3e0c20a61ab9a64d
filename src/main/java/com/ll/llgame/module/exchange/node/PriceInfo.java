/*
 * Plain holder that pairs a long amount with a label string. Both setters return this, so an
 * instance can be built in one chained expression.
 */
package com.ll.llgame.module.exchange.node;

/**
 * @explain: 价格信息实体
 */
public class PriceInfo {

    private long amount;
    private String label;

    public PriceInfo() {
    }

    public long getAmount() {
        return amount;
    }

    public PriceInfo setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public PriceInfo setLabel(String label) {
        this.label = label;
        return this;
    }
}
