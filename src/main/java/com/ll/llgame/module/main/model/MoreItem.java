/*
 * Holds the settings for a more row: title, more text, icon, title size, paddings, visibility and
 * a click listener. Each is set through a setter that returns this, and the overrides return true,
 * false, false and 20001.
 */
package com.ll.llgame.module.main.model;

import android.view.View;

import com.chad.library.a.a.c.c_2;
import com.ll.llgame.R;
import com.garrofen.utils.AppContext;

public class MoreItem extends c_2 {

    /**
     * Each of these six ints starts at -1 and keeps that value until its setter runs.
     */
    private int iconRes = -1;
    private int titleColor = -1;
    private int titleSize = -1;
    private int paddingLeft = -1;
    private int paddingRight = -1;
    private int paddingTop = -1;

    /**
     * Typed CharSequence, so styled text can be passed as well as a plain String.
     */
    private CharSequence title;
    /**
     * Read from the string resource through AppContext when the item is constructed, so the app
     * context must be available before any MoreItem is built. setMoreText replaces it.
     */
    private String moreText = AppContext.getContext().getString(R.string.more);
    private View.OnClickListener clickListener;
    /**
     * Starts false until setVisible is called.
     */
    private boolean visible;

    public int getIconRes() {
        return iconRes;
    }

    public MoreItem setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public MoreItem setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public CharSequence getTitle() {
        return title;
    }

    public MoreItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public MoreItem setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getMoreText() {
        return moreText;
    }

    public MoreItem setMoreText(String moreText) {
        this.moreText = moreText;
        return this;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public MoreItem setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public MoreItem setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public MoreItem setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public MoreItem setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 20001;
    }
}
