/*
 * Holds a button's text and click listener. The setters return this, so a config can be built in
 * one chained expression.
 */
package com.veltevio.basic_lib.config;

import android.view.View;

/**
 * 按钮配置
 */

public class ButtonConfig {
    private String text;
    private View.OnClickListener clickListener;

    public String getText() {
        return text;
    }

    public ButtonConfig setText(String text) {
        this.text = text;
        return this;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public ButtonConfig setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
