/*
 * Holder that only passes its row view to d_2 and binds nothing itself.
 */
package com.ll.llgame.module.message.view.holder;

import android.view.View;

import com.chad.library.a.a.d_2;

public class PlaceholderHolder extends d_2 {
    public PlaceholderHolder(View itemView) {
        super(itemView);
    }
}
