/*
 * Binds one activity-or-notice entry into a row. The entry's numeric type becomes a short label,
 * drawn as a rounded gradient badge in front of the title, and its time value is formatted into
 * the second text view. The bind method builds the text first, then asks createTypeIcon for the
 * drawable that replaces the label's characters.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.widget.drawable.TextIconDrawable;
import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.item.ItemWithInfo;
import com.ll.llgame.utils.DateFormatter;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.log.Logger;

public class GameDetailActivityAndNoticeHolder extends
    d_2<ItemWithInfo> {

  @BindView(R.id.tv_holder_activity_and_notice_title)
  TextView mTitle;
  @BindView(R.id.tv_holder_activity_and_notice_time)
  TextView mTime;

  public GameDetailActivityAndNoticeHolder(View view) {
    super(view);
    // ButterKnife fills mTitle and mTime here through
    // GameDetailActivityAndNoticeHolder_ViewBinding, so a missing or mistyped view makes this
    // constructor throw.
    ButterKnife.bind(this, view);
  }

  @Override
  public void a(ItemWithInfo item) {
    super.a(item);

    String type = getTypeLabel(item.getInfo().getType());
    String title = item.getInfo().getTitle();
    // The 1000L literal forces long arithmetic, so a value such as 1,700,000,000 becomes
    // 1,700,000,000,000 instead of overflowing int; the "%s" format passes the text through
    // unchanged.
    String time = String.format("%s",
        DateFormatter.formatDateTime(item.getInfo().getTime() * 1000L));

    Logger.d("ActivityAndNoticeHolder", "type : " + type);
    Logger.d("ActivityAndNoticeHolder", "title : " + title);
    Logger.d("ActivityAndNoticeHolder", "time : " + time);

    // the type label is drawn as an icon in front of the title
    SpannableString spannableString = new SpannableString(type + "  " + title);
    TextIconDrawable textIconDrawable = createTypeIcon(type);
    spannableString.setSpan(new ImageSpan(textIconDrawable, ImageSpan.ALIGN_BASELINE),
        0, type.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    mTitle.setText(spannableString);
    mTime.setText(time);
  }

  /**
   * Only types 1 and 2 have their own labels; every other value, including 0 and negatives, keeps
   * the default "未知".
   */
  private String getTypeLabel(int type) {
    String typeLabel = "未知";
    switch (type) {
      case 1:
        typeLabel = "活动";
        break;
      case 2:
        typeLabel = "公告";
        break;
      default:
        break;
    }
    return typeLabel;
  }

  private TextIconDrawable createTypeIcon(String type) {
    int iconHeight = ScreenUtils.dpToPxInt(itemView.getContext(), 13);
    int size = (int) ScreenUtils.spToPx(AppContext.getContext().getResources(), 10);

    TextIconDrawable textIconDrawable = new TextIconDrawable(AppContext.getContext());
    // ImageSpan sizes itself from the drawable's bounds, so without this 24dp by 13dp rectangle
    // the badge would take no space; the text size is converted from 10sp to pixels before it is
    // applied.
    textIconDrawable.setBounds(0, 0, ScreenUtils.dpToPxInt(itemView.getContext(), 24), iconHeight);
    textIconDrawable.setTextSize(size);
    textIconDrawable.setStartColor(Color.parseColor("#58BAFC"));
    textIconDrawable.setEndColor(Color.parseColor("#377DFF"));
    textIconDrawable.setText(type);
    textIconDrawable.setRadius(3);

    return textIconDrawable;
  }

}
