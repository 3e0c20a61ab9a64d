/*
 * Each interface method maps to one BaseExpandableItem call, so the expanded flag and the child
 * list live in BaseExpandableItem, and addSubItem appends through addChild.
 */
package com.chad.library.a.a.c;

import com.chad.library.adapter.data.BaseExpandableItem;

import java.util.List;

/**
 * Expandable list item holding its children, collapsed at first: the BaseExpandableItem under the
 * names the adapter and the app call.
 */
public abstract class a_2<T> extends BaseExpandableItem<T> implements d_2<T> {

    @Override
    public boolean a() {
        return isExpanded();
    }

    @Override
    public void a(boolean expanded) {
        setExpanded(expanded);
    }

    @Override
    public List<T> b() {
        return getChildren();
    }

    @Override
    public int getChildCount() {
        // Reads the children field directly, so an item that never got a child list reports 0
        // rather than failing.
        return children == null ? 0 : children.size();
    }

    public void addSubItem(T child) {
        addChild(child);
    }
}
