/*
 * Shows five share buttons from one inflated layout and turns a tap on any of them into a channel
 * number for a listener. During construction each button gets this view as its click handler, and
 * onClick maps the clicked view's id to a number.
 */
package com.ll.llgame.utils.share.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ll.llgame.R;

public class ShareChannelLayout extends FrameLayout implements View.OnClickListener {

  private Context context;
  private ShareChannelListener listener;

  private ShareItem wechatTimelineItem;
  private ShareItem wechatFriendsItem;
  private ShareItem qqZoneItem;
  private ShareItem qqFriendsItem;
  private ShareItem weiboItem;

  public ShareChannelLayout(Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  public ShareChannelLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public ShareChannelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  /**
   * Every constructor calls this, since the item fields and click handlers are set only here; the
   * inflated layout must contain all five ids.
   */
  private void initViews() {
    LayoutInflater.from(context).inflate(R.layout.share_channel_layout, this);
    wechatTimelineItem = findViewById(R.id.widget_share_btn_wechat_time_line);
    wechatTimelineItem.setOnClickListener(this);
    wechatFriendsItem = findViewById(R.id.widget_share_btn_wechat_friends);
    wechatFriendsItem.setOnClickListener(this);
    qqZoneItem = findViewById(R.id.widget_share_btn_qq_zone);
    qqZoneItem.setOnClickListener(this);
    qqFriendsItem = findViewById(R.id.widget_share_btn_qq_friends);
    qqFriendsItem.setOnClickListener(this);
    weiboItem = findViewById(R.id.widget_share_btn_weibo);
    weiboItem.setOnClickListener(this);
  }

  /**
   * Only one listener is kept: a later call replaces it, and null stops click reports.
   */
  public void setShareChannelClick(ShareChannelListener listener) {
    this.listener = listener;
  }

  public void hideTitles() {
    wechatTimelineItem.hideTitle();
    wechatFriendsItem.hideTitle();
    qqZoneItem.hideTitle();
    qqFriendsItem.hideTitle();
    weiboItem.hideTitle();
  }

  @Override
  public void onClick(View view) {
    // Channels are 1 WeChat timeline, 2 WeChat friends, 3 Qzone, 4 QQ friends and 5 Weibo; an
    // unknown id leaves 0.
    int channel = 0;
    int id = view.getId();
    if (id == R.id.widget_share_btn_wechat_time_line) {
      channel = 1;
    } else if (id == R.id.widget_share_btn_wechat_friends) {
      channel = 2;
    } else if (id == R.id.widget_share_btn_qq_zone) {
      channel = 3;
    } else if (id == R.id.widget_share_btn_qq_friends) {
      channel = 4;
    } else if (id == R.id.widget_share_btn_weibo) {
      channel = 5;
    }

    // Clicks before a listener is set are dropped.
    if (channel > 0 && listener != null) {
      listener.onChannelClick(channel);
    }
  }

  public interface ShareChannelListener {
    void onChannelClick(int channel);
  }
}
