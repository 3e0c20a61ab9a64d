/*
 * A chained builder: each setter stores one field and returns this, and the getters hand the
 * values to whatever applies the style. Fields left at 0 or null keep the layout's look.
 */
package com.chad.library.a.a.d.a;

import android.view.View;

/**
 * Looks of one status view: image, text and the optional button. Values of 0 or less and empty
 * texts mean unset, so the layout's own look stays.
 */
public class a_2 {

    private int a;
    private String b;
    private String c;
    private int d;
    private int e;
    /**
     * The button starts visible; pass View.GONE or View.INVISIBLE to d(int) to hide it.
     */
    private int f = View.VISIBLE;
    private View.OnClickListener g;

    public a_2 a(int imageRes) {
        this.a = imageRes;
        return this;
    }

    /**
     * Overloads share letters and differ only by parameter type: a(int) sets the image but b(int)
     * the button text size, and a(String) sets the main text but b(String) the button text.
     */
    public a_2 a(String text) {
        this.b = text;
        return this;
    }

    public a_2 b(String buttonText) {
        this.c = buttonText;
        return this;
    }

    public a_2 b(int buttonTextSize) {
        this.d = buttonTextSize;
        return this;
    }

    public a_2 c(int buttonTextColor) {
        this.e = buttonTextColor;
        return this;
    }

    public a_2 d(int buttonVisibility) {
        this.f = buttonVisibility;
        return this;
    }

    public a_2 a(View.OnClickListener buttonClickListener) {
        this.g = buttonClickListener;
        return this;
    }

    public int getImageRes() {
        return a;
    }

    public String getText() {
        return b;
    }

    public String getButtonText() {
        return c;
    }

    public int getButtonTextSize() {
        return d;
    }

    public int getButtonTextColor() {
        return e;
    }

    public int getButtonVisibility() {
        return f;
    }

    public View.OnClickListener getButtonClickListener() {
        return g;
    }
}
