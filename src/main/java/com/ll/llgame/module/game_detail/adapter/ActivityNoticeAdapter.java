/*
 * Accepts one view type, 21, which ItemWithInfo returns from g, and maps it to a
 * GameDetailActivityAndNoticeHolder.
 */
package com.ll.llgame.module.game_detail.adapter;

import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.holder.GameDetailActivityAndNoticeHolder;

public class ActivityNoticeAdapter extends com.chad.library.a.a.c_2<com.chad.library.a.a.c.c_2, com.chad.library.a.a.d_2> {
    @Override
    protected com.chad.library.a.a.d_2 b(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case 21:
                return new GameDetailActivityAndNoticeHolder(a(R.layout.holder_activity_and_notice, parent));
            default:
                // Unlike the other adapters in this package, an unknown view type throws here
                // instead of returning null.
                throw new IllegalArgumentException("viewType is not defined");
        }
    }
}
