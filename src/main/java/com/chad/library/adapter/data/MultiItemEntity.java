/*
 * Base list entry holding a settable position (setPosition returns this, so calls chain);
 * subclasses report expandability, visibility, fixedness and span size.
 */
package com.chad.library.adapter.data;

public abstract class MultiItemEntity {

    private int position;

    public int getPosition() {
        return position;
    }

    public MultiItemEntity setPosition(int position) {
        this.position = position;

        return this;
    }

    /**
     * determine if this item could be expanded
     */
    public abstract boolean isExpandable();

    public abstract boolean isVisible();

    public abstract boolean isFixed();

    public abstract int getSpanSize();
}
