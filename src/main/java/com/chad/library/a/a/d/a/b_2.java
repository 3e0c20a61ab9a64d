/*
 * One process-wide style object with chained setters for fill and stroke colours, both normal and
 * pressed, plus an enabled flag. All fields start at 0 or false, so isEnabled() is false until
 * a(true) is called.
 */
package com.chad.library.a.a.d.a;

/**
 * Global look of status buttons: a round outlined background in fill and stroke colours, with
 * its own pair while pressed. Used only when enabled.
 */
public class b_2 {

    /**
     * Created with the class, so a() never returns null and every caller changes the same object.
     */
    private static final b_2 a = new b_2();

    private int b;
    private int c;
    private int d;
    private int e;
    private boolean f;

    public static b_2 a() {
        return a;
    }

    public b_2 a(int fillColor) {
        this.b = fillColor;
        return this;
    }

    public b_2 b(int strokeColor) {
        this.c = strokeColor;
        return this;
    }

    public b_2 c(int pressedFillColor) {
        this.d = pressedFillColor;
        return this;
    }

    public b_2 d(int pressedStrokeColor) {
        this.e = pressedStrokeColor;
        return this;
    }

    public b_2 a(boolean enabled) {
        this.f = enabled;
        return this;
    }

    public boolean isEnabled() {
        return f;
    }

    public int getFillColor() {
        return b;
    }

    public int getStrokeColor() {
        return c;
    }

    public int getPressedFillColor() {
        return d;
    }

    public int getPressedStrokeColor() {
        return e;
    }
}
