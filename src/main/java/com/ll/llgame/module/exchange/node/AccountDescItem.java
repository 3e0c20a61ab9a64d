/*
 * Carries an account's description and release time for one detail row. Both setters return this,
 * so a row is built and filled in a single chain. All three boolean overrides return false, and g
 * returns a constant.
 */
package com.ll.llgame.module.exchange.node;

/**
 * @explain: 账号描述与发布时间
 */
public class AccountDescItem extends com.chad.library.a.a.c.c_2 {

    /**
     * Null until setDescription is called. This class has no getter for it.
     */
    private String description;
    /**
     * Release time in seconds; 0 until set.
     */
    private long timestamp;

    public AccountDescItem() {
    }

    public AccountDescItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The value is stored as given. A row that is never set keeps 0.
     */
    public AccountDescItem setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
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
        // Fixed value 104, the release date row.
        return 104;
    }
}
