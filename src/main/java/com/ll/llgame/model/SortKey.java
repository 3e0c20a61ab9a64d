/*
 * Orders records by three string keys compared in turn, so a later key only breaks ties left by
 * the earlier ones.
 */
package com.ll.llgame.model;

public class SortKey implements Comparable {

    public String primaryKey;
    public String secondaryKey;
    public String tertiaryKey;

    @Override
    public int compareTo(Object o) {
        return compareKeys((SortKey) o);
    }

    public SortKey() {

    }

    /**
     * Nulls become empty strings so compareKeys never meets a null; the no-argument constructor
     * leaves all three null.
     */
    public SortKey(String key1, String key2, String key3) {
        key2 = key2 == null ? "" : key2;
        key3 = key3 == null ? "" : key3;

        primaryKey = key1 == null ? "" : key1;
        secondaryKey = key2;
        tertiaryKey = key3;
    }

    /**
     * 依次比较主键、副键和三键
     */
    public int compareKeys(SortKey other) {
        // Example: (a, b, x) against (a, c, a) ties on the primary key and returns a negative
        // value from the secondary key.
        int result = this.primaryKey.compareTo(other.primaryKey);
        if (result == 0) {
            result = this.secondaryKey.compareTo(other.secondaryKey);
        }

        if (result == 0) {
            result = this.tertiaryKey.compareTo(other.tertiaryKey);
        }

        return result;
    }
}
