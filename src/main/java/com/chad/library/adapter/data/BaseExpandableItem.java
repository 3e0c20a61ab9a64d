package com.chad.library.adapter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable item holding a list of children.
 * @param <T> The child item of this item
 */

public abstract class BaseExpandableItem<T> extends com.chad.library.a.a.c.c_2 implements ExpandableItem<T> {
    protected boolean expanded = false;


    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<T> getChildren() {
        return children;
    }

    /**
     * Stays null until the first addChild, so getChildren may return null.
     */
    protected List<T> children;

    /**
     * Creates the list on first use. Duplicates are kept.
     */
    public void addChild(T child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
    }
}
