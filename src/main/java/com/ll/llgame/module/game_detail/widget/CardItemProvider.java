/*
 * Gives two named entry points, init with a context and setEmptyText with text, each passing its
 * argument straight to the inherited method a.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;

/**
 * Status view (loading, no data, no network, failed) of the list in a game detail tab.
 */
public class CardItemProvider extends com.chad.library.a.a.d.b_2 {

    public void init(Context context) {
        a(context);
    }

    public void setEmptyText(CharSequence text) {
        a(text);
    }
}
