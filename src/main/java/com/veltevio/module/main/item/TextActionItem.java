package com.veltevio.module.main.item;

import com.chad.library.a.a.c.c_2;

public class TextActionItem extends c_2 {

    private android.view.View.OnClickListener clickListener;
    private String title;

    public String getTitle() {
        return title;
    }

    public TextActionItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }

    public TextActionItem setClickListener(android.view.View.OnClickListener clickListener) {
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
        return 1003;
    }

}
