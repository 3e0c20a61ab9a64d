/*
 * Binds a title row: it sets the title, shows or hides an optional left and right entrance with a
 * label and click listener, and sets the bottom margin and background from the item. Every value
 * is written on each bind, so a reused row does not keep an earlier item's entrances.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.item.ActionBarItem;

public class TitleHolder extends d_2<ActionBarItem> {

    private TextView titleView;
    private TextView leftEntranceView;
    private TextView rightEntranceView;
    private View rightDividerView;

    public TitleHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.game_detail_title);
        leftEntranceView = itemView.findViewById(R.id.game_detail_title_left_entrance);
        rightEntranceView = itemView.findViewById(R.id.game_detail_title_right_entrance);
        rightDividerView = itemView.findViewById(R.id.game_detail_title_right_divider);
    }

    @Override
    public void a(ActionBarItem titleItem) {
        super.a(titleItem);
        titleView.setText(titleItem.getTitle());
        // The divider is hidden first and shown again only together with a right action.
        rightDividerView.setVisibility(View.GONE);
        if (titleItem.getLeftAction() == null) {
            leftEntranceView.setVisibility(View.GONE);
        } else {
            leftEntranceView.setText(titleItem.getLeftAction().getLabel());
            leftEntranceView.setOnClickListener(titleItem.getLeftAction().getListener());
            leftEntranceView.setVisibility(View.VISIBLE);
        }
        if (titleItem.getRightAction() == null) {
            rightEntranceView.setVisibility(View.GONE);
        } else {
            rightEntranceView.setText(titleItem.getRightAction().getLabel());
            rightEntranceView.setOnClickListener(titleItem.getRightAction().getListener());
            rightEntranceView.setVisibility(View.VISIBLE);
            rightDividerView.setVisibility(View.VISIBLE);
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // A height of zero or less resets the margin to 0, so a reused holder does not keep an
        // earlier item's margin.
        if (titleItem.getHeight() > 0) {
            params.bottomMargin = titleItem.getHeight();
        } else {
            params.bottomMargin = 0;
        }
        // A colour of 0 leaves the background as it is, so a reused row keeps the colour that was
        // last set on it.
        if (titleItem.getTitleColor() != 0) {
            itemView.setBackgroundColor(titleItem.getTitleColor());
        }
    }
}
