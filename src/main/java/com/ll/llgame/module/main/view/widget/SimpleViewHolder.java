/*
 * Holds an item view and adds no views, binding or click handling of its own.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;

public class SimpleViewHolder extends d_2<c_2> {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
