/*
 * Carries a list of integer ids and four long time values for a row, all set through setters that
 * return this. The overrides return false three times and 201 from g().
 */
package com.ll.llgame.module.exchange.node;

import java.util.List;

/**
 * @explain: 列表模块
 */
public class ListNode extends com.chad.library.a.a.c.c_2 {

    /**
     * setIds stores the list reference it is given rather than a copy, so later changes the caller
     * makes to that list show through getIds.
     */
    private List<Integer> ids;
    /**
     * All four time fields are 0 until set, and no order between start and end is checked.
     */
    private long startTime;
    private long endTime;
    private long updateTime;
    private long createTime;

    public ListNode() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public ListNode setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public ListNode setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public ListNode setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public ListNode setIds(List<Integer> ids) {
        this.ids = ids;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public ListNode setEndTime(long endTime) {
        this.endTime = endTime;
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
        return 201;
    }
}
