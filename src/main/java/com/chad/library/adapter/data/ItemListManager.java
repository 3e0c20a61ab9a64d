package com.chad.library.adapter.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds the items and recomputes the visible count and the first and last positions after every
 * change.
 */
public class ItemListManager<T extends MultiItemEntity> {

    /***
     * keep the visible count current, the hidden positions aren't calculated
     */
    private int visibleCount = 0;
    /***
     * the first valid position, 0 if no item is visible
     */
    private int firstPosition = 0;
    /***
     * the last valid position, 0 if no item is visible
     */
    private int lastPosition = 0;
    /***
     * the position the visible items are counted from
     */
    private int startPosition = 0;
    /**
     * the items
     */
    private List<T> items = new ArrayList<>();

    public ItemListManager() {

    }

    public int getStartPosition() {
        return startPosition;
    }

    /**
     * walks the visible items and updates their positions, the visible count and
     * {@link #firstPosition} and {@link #lastPosition}.
     */
    protected void refreshPositions() {
        // -1 marks "not found yet" during the loop. Both are reset to 0 at the end when nothing is
        // visible.
        visibleCount = 0;
        firstPosition = -1;
        lastPosition = -1;


        // Numbering starts at startPosition, which this class never changes from 0.
        int cacheVisiblePosition = getStartPosition();

        for (int orignPosition = 0; orignPosition < items.size(); ++orignPosition) {
            T item = items.get(orignPosition);

            if (item.isVisible()) {
                ++visibleCount;

                // Only expandable items are given a new position. Other visible items take none;
                // first and last read the next position to be given at them.
                if (item.isExpandable()) {
                    item.setPosition(cacheVisiblePosition);

                    if (firstPosition == -1) {
                        firstPosition = cacheVisiblePosition;
                    }

                    //advance to the next visible position
                    ++cacheVisiblePosition;
                    // Set after the increment, so it is one past the last assigned position. With
                    // three visible expandable items from 0, positions 0, 1 and 2 are assigned and
                    // lastPosition is 3.
                    lastPosition = cacheVisiblePosition;

                } else {
                    if (firstPosition == -1) {
                        firstPosition = cacheVisiblePosition;
                    }
                    lastPosition = cacheVisiblePosition;
                }
            }
        }
        // With no items, or none visible, first and last are both 0.
        if (items.size() == 0 || visibleCount == 0) {
            firstPosition = 0;
            lastPosition = 0;
        }
    }

    // Data related
    public boolean isEmpty() {
        return items.size() == 0;
    }

    public int getSize() {
        return items.size();
    }

    /**
     * The held list is cleared first and then refilled from the argument, so later changes to the
     * argument do not reach this manager.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        refreshPositions();
    }

    public T getItem(int location) {
        return items.get(location);
    }

    /**
     * An index out of range throws before positions are refreshed.
     */
    public T removeItem(int location) {
        T item = items.remove(location);
        refreshPositions();
        return item;
    }

    public boolean addItemsAt(int index, Collection<? extends T> items) {
        boolean result = this.items.addAll(index, items);
        refreshPositions();
        return result;
    }

    public boolean addItems(Collection<? extends T> items) {
        boolean result = this.items.addAll(items);
        refreshPositions();
        return result;
    }

    public void clearItems() {
        items.clear();
        refreshPositions();
    }

    /**
     * Returns the held list itself. Changing it directly skips refreshPositions, so the counts go
     * stale.
     */
    public List<T> getItems() {
        return this.items;
    }

    public int indexOfItem(T item) {
        return items.indexOf(item);
    }
    /**
     * first valid position
     */
    public int getFirstPosition() {
        return firstPosition;
    }

    /**
     * last valid position
     */
    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * count the visible items
     */
    public int getVisibleCount() {
        return visibleCount;
    }


}
