/*
 * Contract for an item that opens and closes over a list of children.
 */
package com.chad.library.adapter.data;

import java.util.List;

public interface ExpandableItem<T> {

    public void setExpanded(boolean expanded);

    public boolean isExpanded();

    public List<T> getChildren();

    public int getChildCount();
}
