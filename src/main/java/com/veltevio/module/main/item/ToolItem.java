package com.veltevio.module.main.item;

import com.chad.library.a.a.c.c_2;

public class ToolItem extends c_2 {

    private String text;
    private int icon;
    private android.view.View.OnClickListener clickListener;

    public String getText() {
        return text;
    }

    public ToolItem setText(String text) {
        this.text = text;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public ToolItem setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }

    public ToolItem setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public boolean d() {
        return false;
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
        return 1004;
    }

}
