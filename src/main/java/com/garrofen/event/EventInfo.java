/*
 * Plain mutable record of an event's numeric and text details, with no logic of its own. Each
 * setter stores its argument unchecked and returns the same object, so a record can be built in
 * one chained expression and read back through the getters.
 */
package com.garrofen.event;

public class EventInfo {
    /**
     * Numeric fields default to zero until set, and nothing checks their ranges.
     */
    private int type;
    private int priority;
    private long timestamp;
    /**
     * Text fields start as empty strings, so an unset getter returns "" rather than null; a setter
     * given null still stores null.
     */
    private String name = "";
    private String tag = "";
    private int count;
    private String data = "";
    // 扩展
    private String target = "";
    private String category = "";
    private String extra = "";


    public int getType() {
        return type;
    }

    public EventInfo setType(int type) {
        this.type = type;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public EventInfo setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Stored exactly as passed; this class neither fills in a current time nor fixes a unit.
     */
    public EventInfo setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getName() {
        return name;
    }

    public EventInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public EventInfo setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public int getCount() {
        return count;
    }

    public EventInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public String getTarget() {
        return target;
    }

    public EventInfo setTarget(String target) {
        this.target = target;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public EventInfo setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getData() {
        return data;
    }

    public EventInfo setData(String data) {
        this.data = data;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public EventInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
