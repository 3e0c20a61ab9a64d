/*
 * Binds a MoreItem to a section title row. The visibility flag decides whether the more button
 * shows and whether the row reacts to taps. Sentinel values of -1 select defaults for the
 * background, the more-button color and the four item margins.
 */
package com.ll.llgame.module.main.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.MoreItem;
import com.garrofen.utils.ScreenUtils;

public class TitleHolder extends d_2<MoreItem> {

  private LinearLayout rootLayout;
  private TextView nameView;
  private TextView moreButton;

  public TitleHolder(View view) {
    super(view);

    nameView = (TextView) view.findViewById(R.id.holder_title_name);
    moreButton = (TextView) view.findViewById(R.id.holder_title_more_btn);

    rootLayout = (LinearLayout) view.findViewById(R.id.holder_title_root);
  }

  @Override
  public void a(MoreItem moreItem) {
    super.a(moreItem);

    // The listener is cleared in the hidden branch, so a reused row cannot keep a click handler
    // from a previous item.
    if (moreItem.isVisible()) {
      rootLayout.setOnClickListener(moreItem.getClickListener());
      moreButton.setVisibility(View.VISIBLE);
    } else {
      moreButton.setVisibility(View.GONE);
      rootLayout.setOnClickListener(null);
    }
    // The check is > -1, so a value of 0 is also passed to setBackgroundResource.
    if (moreItem.getIconRes() > -1) {
      rootLayout.setBackgroundResource(moreItem.getIconRes());
    } else {
      rootLayout.setBackgroundResource(R.color.common_gray_bg);
    }
    // The check is != -1 rather than > -1 because opaque ARGB colors are negative ints. The value
    // -1 itself, which is opaque white, selects the default gray.
    if (moreItem.getTitleColor() != -1) {
      moreButton.setTextColor(moreItem.getTitleColor());
    } else {
      moreButton.setTextColor(b_4.getResources().getColor(R.color.font_gray_666));
    }
    nameView.setText(moreItem.getTitle());
    moreButton.setText(moreItem.getMoreText());
    // The cast assumes the row sits in a RecyclerView. The params object is changed in place, and
    // every branch below assigns its margin, so no margin carries over from a previous bind. The
    // getters map to margins as they stand: getTitleSize to top, getPaddingLeft to bottom,
    // getPaddingRight to left and getPaddingTop to right.
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
    if (moreItem.getTitleSize() > -1) {
      lp.topMargin = moreItem.getTitleSize();
    } else {
      // The default margins are 25dp on top, 15dp at the bottom and 0 on the left and right.
      lp.topMargin = ScreenUtils.dpToPxInt(b_4, 25);
    }

    if (moreItem.getPaddingLeft() > -1) {
      lp.bottomMargin = moreItem.getPaddingLeft();
    } else {
      lp.bottomMargin = ScreenUtils.dpToPxInt(b_4, 15);
    }

    if (moreItem.getPaddingRight() > -1) {
      lp.leftMargin = moreItem.getPaddingRight();
    } else {
      lp.leftMargin = 0;
    }

    if (moreItem.getPaddingTop() > -1) {
      lp.rightMargin = moreItem.getPaddingTop();
    } else {
      lp.rightMargin = 0;
    }
  }
}
