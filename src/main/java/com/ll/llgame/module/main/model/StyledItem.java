/*
 * Holds a label, selection flag, icon, gravity, size, margins, paddings, weight and timestamp for
 * one styled cell. These are mostly set through setters that return this, and the overrides return
 * true, true, false and 3003.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;

public class StyledItem extends c_2 {
    private String label;
    /**
     * Starts unselected; setSelected returns this like the other setters.
     */
    private boolean selected = false;
    /**
     * The int layout fields all default to 0 until their setters run.
     */
    private int gravity;
    private int height;
    private int width;
    private int marginLeft;
    private int marginRight;
    private int paddingTop;
    private int paddingBottom;
    private int iconRes;
    /**
     * A float, so fractional weights such as 0.5 are kept as passed.
     */
    private float weight;
    /**
     * Starts at 0 and is changed only by setTimestamp; nothing here reads the clock.
     */
    private long timestamp = 0;

    public boolean isSelected() {
        return selected;
    }

    public StyledItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public StyledItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public StyledItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public StyledItem setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public StyledItem setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        return this;
    }

    public float getWeight() {
        return weight;
    }

    public StyledItem setWeight(float weight) {
        this.weight = weight;
        return this;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public StyledItem setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public StyledItem setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public StyledItem setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public StyledItem setLabel(String label) {
        this.label = label;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public StyledItem setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Takes any long; no range or unit is enforced here.
     */
    public StyledItem setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 3003;
    }
}
