/*
 * Splits the bound notices into lines sized for the space beside the notice icon and shows them in
 * a ViewFlipper, one TextView per line, flipping only when there is more than one line.
 */
package com.ll.llgame.module.main.view.widget;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.ListItem;
import com.proto.model.NoticeProto;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;

import java.util.ArrayList;

/**
 * @brief    公告栏的ViewHolder
 */
public class NotificationHolder extends d_2<ListItem> {
  private ViewFlipper notificationFlipper;

  private static final int
      screenWidth = ScreenUtils.getScreenWidth();

  public NotificationHolder(View view) {
    super(view);

    notificationFlipper = (ViewFlipper)view.findViewById(R.id.notification);
  }

  @Override
  public void a(ListItem item) {
    super.a(item);

    ArrayList<String> noticeList = new ArrayList<>();


    int drawableWidth = ((ImageView) itemView.findViewById(R.id.notification_icon))
                .getDrawable().getIntrinsicWidth();

    // The available width is the screen width less four common paddings, the icon's intrinsic
    // width and the flipper's left padding. Both this width and the pixel text size go to the
    // splitter, so lines are cut for the size they are drawn at.
    int textWidth = screenWidth
         - b_4.getResources().getDimensionPixelSize(R.dimen.common_padding)
        * 4 - drawableWidth - notificationFlipper.getPaddingLeft();

    // Converted to pixels once and applied with COMPLEX_UNIT_PX below, so it is not scaled a
    // second time.
    int textSize = ScreenUtils.dpToPxInt(b_4, 13);

    for (NoticeProto.Notice notice : item.getItems()) {
      noticeList.addAll(TextHelper.splitTextByWidth(notice.getContent(), textWidth, textSize));
    }

    // With no lines the method returns before clearing, so the flipper keeps the views it already
    // had.
    if (noticeList.size() <= 0) {
      return;
    }

    notificationFlipper.removeAllViews();

    ViewGroup.LayoutParams lp =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

    for (String textString : noticeList) {
      TextView textView = new TextView(b_4);
      textView.setTextColor(b_4.getResources().getColor(R.color.font_gray_666));
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

      textView.setText(textString);
      // Old views are cleared above, so rebinding shows only the current lines.
      notificationFlipper.addView(textView, lp);
    }

    // A single line stays static. With two or more, flipping starts at once and auto-start is also
    // set for when the view is attached.
    if (noticeList.size() > 1) {
      notificationFlipper.setAutoStart(true);
      notificationFlipper.startFlipping();
    }
  }
}
