/*
 * Shows a tip text in a row and, just before the row is first drawn, sets its minimum height so
 * the row fills the part of the RecyclerView left below the rows above it. The height is worked
 * out in a one-shot pre-draw listener because the parent and the earlier rows have sizes only
 * after layout.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.item.NoCommentItem;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.log.Logger;

public class NoCommentHolder extends d_2<NoCommentItem> {

    private TextView tipsView;

    public NoCommentHolder(View itemView) {
        super(itemView);
        tipsView = itemView.findViewById(R.id.tv_no_data_tips);
    }

    @Override
    public void a(NoCommentItem noCommentItem) {
        super.a(noCommentItem);
        // Stretch the item so that it fills the space left below the items above it.
        itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The cast assumes this view sits directly in a RecyclerView; the parent is read
                // at pre-draw time, when the view is attached.
                RecyclerView parent = (RecyclerView) itemView.getParent();
                int parentHeight = parent.getHeight();
                Logger.d("GameDetailNoCommentHolder", "parent height : " + parentHeight);
                int position = getAdapterPosition();
                if (position > 0) {
                    int usedHeight = 0;
                    // Looks up each earlier row by adapter position; a row that is not attached
                    // adds no height. The first gap is 15dp and each later gap is 10dp.
                    for (int i = 0; i < position; i++) {
                        RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(i);
                        int height = holder == null ? 0 : holder.itemView.getHeight();
                        int divider = i == 0 ? ScreenUtils.dpToPxInt(b_4, 15.0F) : ScreenUtils.dpToPxInt(b_4, 10.0F);
                        usedHeight += height + divider;
                    }
                    // Example at density 2 with a 1000px parent and two earlier rows of 200px:
                    // usedHeight is 200+30 + 200+20 = 450, so itemHeight = 1000 - (450 + 20*2) =
                    // 510.
                    int itemHeight = parentHeight - (usedHeight + ScreenUtils.dpToPxInt(b_4, 10.0F) * 2);
                    Logger.d("GameDetailNoCommentHolder", "itemHeight : " + itemHeight);
                    itemView.setMinimumHeight(itemHeight);
                } else {
                    // Position 0 lands here, as does the -1 that getAdapterPosition returns when
                    // there is no adapter position; only a fixed 25dp is reserved.
                    int itemHeight = parentHeight - ScreenUtils.dpToPxInt(b_4, 25.0F);
                    Logger.d("GameDetailNoCommentHolder", "itemHeight : " + itemHeight);
                    itemView.setMinimumHeight(itemHeight);
                }
                // Removing the listener makes the measurement run once per bind, and returning
                // true lets this frame draw.
                itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        tipsView.setText(noCommentItem.getText());
    }
}
