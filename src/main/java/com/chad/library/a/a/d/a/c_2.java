/*
 * One process-wide config: a(...) stores the five status style providers together with the text
 * size and colour, and the getters return them. Each provider builds its style the first time
 * getStyle() is called and reuses it after that. The empty provider subclasses exist only so the
 * five parameters can be told apart by type.
 */
package com.chad.library.a.a.d.a;

/**
 * Global looks of the status views, set once at start: a style per status, given by a provider
 * whose a() builds it, plus text size (px) and text colour.
 */
public class c_2 {

    private static final c_2 a = new c_2();

    private a_2 b;
    private b_2 c;
    private d_2 d;
    private e e;
    private c_3 f;
    private int g;
    private int h;

    public static c_2 a() {
        return a;
    }

    /**
     * Replaces all seven values in one call; a provider passed as null makes its getter return
     * null.
     */
    public void a(a_2 loading, b_2 noData, d_2 noNet, e loadFailed, c_3 noLogin,
                  int textSize, int textColor) {
        this.b = loading;
        this.c = noData;
        this.d = noNet;
        this.e = loadFailed;
        this.f = noLogin;
        this.g = textSize;
        this.h = textColor;
    }

    public a_2 getLoadingStatus() {
        return b;
    }

    public b_2 getNoDataStatus() {
        return c;
    }

    public d_2 getNoNetStatus() {
        return d;
    }

    public e getLoadFailedStatus() {
        return e;
    }

    public c_3 getNoLoginStatus() {
        return f;
    }

    public int getTextSize() {
        return g;
    }

    public int getTextColor() {
        return h;
    }

    /**
     * No image size is configured here; 0 keeps the size from the layout.
     */
    public int getImageWidth() {
        return 0;
    }

    public int getImageHeight() {
        return 0;
    }

    /**
     * Style provider of one status. a() gives null (no style) unless overridden; getStyle()
     * builds the style once.
     */
    public static class f {

        /**
         * Cached style. While a() returns null this stays null, so getStyle() calls a() again on
         * every call until a() gives a style.
         */
        private com.chad.library.a.a.d.a.a_2 a;

        public com.chad.library.a.a.d.a.a_2 a() {
            return null;
        }

        public com.chad.library.a.a.d.a.a_2 getStyle() {
            if (a == null) {
                a = a();
            }
            return a;
        }
    }

    public static class a_2 extends f {
    }

    public static class b_2 extends f {
    }

    public static class c_3 extends f {
    }

    public static class d_2 extends f {
    }

    public static class e extends f {
    }
}
