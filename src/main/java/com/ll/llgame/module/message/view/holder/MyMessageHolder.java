/*
 * Binds a MyMessageItem into a message row: title with an unread marker, title tips, optional
 * content and formatted time. The marker drawable is built once per holder in the constructor,
 * then attached to or removed from the title on each bind according to the read flag. The field
 * values are also logged under the holder's tag on every bind.
 */
package com.ll.llgame.module.message.view.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.widget.drawable.TextIconDrawable;
import com.ll.llgame.R;
import com.ll.llgame.module.message.model.MyMessageItem;
import com.ll.llgame.utils.DateFormatter;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.log.Logger;

public class MyMessageHolder extends d_2<MyMessageItem> {

  private final String TAG = "MyMessageHolder";
  //未读消息标题旁的小红点
  Drawable titleIcon;
  @BindView(R.id.tv_my_message_title_tips)
  TextView mTvTitleTips;
  @BindView(R.id.tv_my_message_title)
  TextView mTvTitle;
  @BindView(R.id.tv_my_message_content)
  TextView mTvContent;
  @BindView(R.id.tv_my_message_time)
  TextView mTime;

  public MyMessageHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    // Sets the gap between the title text and the unread marker drawn at its right.
    mTvTitle.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(itemView.getContext(), 8));
    titleIcon = createTitleIcon();
    a(R.id.my_message_and_activity_root);
  }

  /**
   * 生成小红点
   */
  private Drawable createTitleIcon() {
    TextIconDrawable drawable = new TextIconDrawable(
        itemView.getContext());
    // Explicit 6 dp square bounds are required because setCompoundDrawables, unlike its
    // WithIntrinsicBounds variant, draws the drawable at the bounds it already has.
    drawable.setBounds(0, 0, ScreenUtils.dpToPxInt(itemView.getContext(), 6),
        ScreenUtils.dpToPxInt(itemView.getContext(), 6));
    drawable
        .setRound(true)
        .setSolid(true);
    drawable.setColor(Color.parseColor("#ff4d52"));
    return drawable;
  }

  @Override
  public void a(MyMessageItem item) {
    super.a(item);

    // Both branches set the drawables because the holder is reused; without the read branch a
    // recycled row would keep the marker.
    if (item.isRead()) {
      //已读
      mTvTitle.setCompoundDrawables(null, null, null, null);
    } else {
      //未读
      mTvTitle.setCompoundDrawables(null, null,
          titleIcon, null);
    }
    String title = item.getMessage().getTitle();
    String titleTips = item.getMessage().getTitleTips();
    String content = item.getMessage().getContent();
    String time = DateFormatter.formatDateTime(item.getMessage().getTime() * 1000L);
    Logger.log(TAG, "title : " + title);
    Logger.log(TAG, "titleTips : " + titleTips);
    Logger.log(TAG, "content : " + content);
    Logger.log(TAG, "time : " + time);
    Logger.log(TAG, "isRead : " + item.getMessage().getRead());

    mTvTitleTips.setText(titleTips);
    mTvTitle.setText(title);

    // TextUtils.isEmpty also treats null as empty; the else branch sets VISIBLE again so that a
    // recycled row hidden earlier reappears.
    if (TextUtils.isEmpty(content)) {
      mTvContent.setVisibility(View.GONE);
    } else {
      mTvContent.setVisibility(View.VISIBLE);
      mTvContent.setText(content);
    }

    mTime.setText(time);
  }


}
