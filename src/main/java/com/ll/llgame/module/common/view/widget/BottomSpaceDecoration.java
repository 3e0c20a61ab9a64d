/*
 * Gives a 10dp bottom offset to each item whose adapter view type is 20002; items of any other
 * type get no offset.
 */
package com.ll.llgame.module.common.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;

/**
 * 类介绍: 给类型为 20002 的item底部留白
 */

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions below zero have no adapter position and are skipped, so getItemViewType is
        // only asked for valid indexes.
        if (position >= 0 && parent.getAdapter() != null) {
            switch (parent.getAdapter().getItemViewType(position)) {
                case 20002:
                    outRect.set(0, 0, 0, ScreenUtils.dpToPxInt(AppContext.getContext(), 10));
                    break;
            }
        }
    }

}
