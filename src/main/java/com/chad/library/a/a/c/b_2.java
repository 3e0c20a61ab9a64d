/*
 * Each method forwards to one ItemListManager call under a short name and keeps no state of its
 * own. Index ranges and out-of-range behaviour are therefore ItemListManager's. The element type
 * must extend c_2, which supplies isVisible and the other MultiItemEntity answers.
 */
package com.chad.library.a.a.c;

import com.chad.library.adapter.data.ItemListManager;

import java.util.Collection;
import java.util.List;

/**
 * Item list of the adapter: the ItemListManager under the names the adapter calls.
 */
public class b_2<T extends c_2> extends ItemListManager<T> {

    public boolean c() {
        return isEmpty();
    }

    public int d() {
        return getSize();
    }

    public void a(List<T> items) {
        setItems(items);
    }

    public T a(int location) {
        return getItem(location);
    }

    public T b(int location) {
        return removeItem(location);
    }

    /**
     * Of the two a(...) overloads taking a collection, the one with an index inserts it at that
     * index and the other appends it; both return ItemListManager's boolean.
     */
    public boolean a(int index, Collection<? extends T> items) {
        return addItemsAt(index, items);
    }

    public boolean a(Collection<? extends T> items) {
        return addItems(items);
    }

    public void e() {
        clearItems();
    }

    public List<T> f() {
        return getItems();
    }

    public int a(T item) {
        return indexOfItem(item);
    }

    public int g() {
        return getFirstPosition();
    }

    public int h() {
        return getLastPosition();
    }

    public int i() {
        return getVisibleCount();
    }
}
