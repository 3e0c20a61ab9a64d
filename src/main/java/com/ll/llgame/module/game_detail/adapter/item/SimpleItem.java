/*
 * Plain value holder for a name, remark, address and count, with setters that return this for
 * chaining. count defaults to 0 and the strings to null until set. Unlike the row items near it,
 * it has no supertype and no view type.
 */
package com.ll.llgame.module.game_detail.adapter.item;

public class SimpleItem {
    private String name;
    private String remark;
    private String address;
    private int count;

    public String getName() {
        return name;
    }

    public SimpleItem setName(String name) {
        this.name = name;
        return this;
    }

    public int getCount() {
        return count;
    }

    public SimpleItem setCount(int count) {
        this.count = count;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public SimpleItem setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public SimpleItem setRemark(String remark) {
        this.remark = remark;
        return this;
    }
}
