package com.ll.llgame.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ll.llgame.R;

/**
 * Title bar with a left text or image, a middle title, right text, two right images and an unread
 * badge; every optional part starts hidden until it is given content or a listener.
 */
public class GPGameTitleBar extends LinearLayout {

  private TextView leftText;
  private ImageView leftImg;

  private TextView midTitle;

  private TextView rightText;
  private TextView unreadCount;
  private ImageView rightImgOne;
  private ImageView rightImgTwo;

  private int initialOffset;

  private int titleBarHeight;

  private RelativeLayout titleBarRoot;

  private boolean titleFlag = false;
  private int titleColorValue = Color.WHITE;

  public GPGameTitleBar(Context context) {
    this(context, null, 0);
  }


  public GPGameTitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GPGameTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * With a null context nothing is inflated and every view field stays null, so the unguarded
   * show, hide and badge methods would then throw.
   */
  private void initView(Context context) {
    if (null == context) {
      return;
    }

    // Inflates into this view itself, so the ids below are looked up among its own children.
    LayoutInflater.from(context).inflate(R.layout.gp_game_widget_titlebar, this);

    titleBarRoot = findViewById(R.id.gp_game_title_bar_root);

    midTitle = findViewById(R.id.mid_title);

    leftText = findViewById(R.id.left_text);
    leftText.setVisibility(GONE);
    rightText = findViewById(R.id.right_text);
    rightText.setVisibility(GONE);
    leftImg = findViewById(R.id.left_img);
    leftImg.setVisibility(GONE);

    rightImgOne = findViewById(R.id.right_img);
    rightImgOne.setVisibility(GONE);

    rightImgTwo = findViewById(R.id.right_img2);
    rightImgTwo.setVisibility(GONE);

    unreadCount = findViewById(R.id.gp_game_title_bar_unread_count);
    unreadCount.setVisibility(GONE);
  }

  /**
   * The offset is reset and the bar height is read only at runtime, because resource lookups are
   * skipped in the layout editor.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initialOffset = 0;
    if (!isInEditMode()) {
      titleBarHeight = getContext().getResources()
          .getDimensionPixelOffset(R.dimen.common_title_bar_height);
    }
  }

  public void showLeftImg() {
    leftImg.setVisibility(VISIBLE);
  }

  public void hideLeftImg() {
    leftImg.setVisibility(GONE);
  }

  public void setRightImageTwoVisibility(int visibility){
    rightImgTwo.setVisibility(visibility);
  }

  public void hideRightImgOne(){
    rightImgOne.setVisibility(View.GONE);
  }

  public void showRightText() {
    rightText.setVisibility(VISIBLE);
  }

  public void hideRightText() {
    rightText.setVisibility(GONE);
  }

  public void setRightTextEnable(boolean enable) {
    rightText.setEnabled(enable);
  }

  /**
   * This hides the right text, not the left text.
   */
  public void hideLeftText() {
    rightText.setVisibility(GONE);
  }

  /**
   * Ids of zero or below are ignored, so the old title is kept rather than cleared.
   */
  public void setTitle(int res) {
    if (res <= 0) {
      return;
    }
    if (midTitle != null) {
      midTitle.setText(res);
    }
  }

  /**
   * A null or empty string leaves the current title in place; use hideMidTitle to remove it.
   */
  public void setTitle(String title) {
    if (TextUtils.isEmpty(title)) {
      return;
    }
    if (midTitle != null) {
      midTitle.setText(title);
    }
  }

  //隐藏标题
  public void hideMidTitle() {
    if (null == midTitle) {
      return;
    }
    midTitle.setVisibility(GONE);
  }

  public void setTitleColor(int color) {
    if (midTitle != null) {
      midTitle.setTextColor(color);
    }
  }

  /**
   * Setting a listener also makes the image visible; a null listener changes nothing, so it cannot
   * clear an existing one.
   */
  public void setLeftImgOnClickListener(OnClickListener listener) {
    if (null == leftImg || null == listener) {
      return;
    }
    leftImg.setVisibility(VISIBLE);
    leftImg.setOnClickListener(listener);
  }

  /**
   * Shows the image even if no listener is given; a null listener keeps any earlier one.
   */
  public void setLeftImgRes(int res, OnClickListener listener) {
    if (res <= 0 || leftImg == null) {
      return;
    }
    leftImg.setImageResource(res);

    if (leftImg.getVisibility() == GONE) {
      leftImg.setVisibility(VISIBLE);
    }

    if (listener != null) {
      leftImg.setOnClickListener(listener);
    }
  }

  public ImageView getLeftImg() {
    return leftImg;
  }

  public TextView getMidTitle() {
    return midTitle;
  }

  /**
   * The badge shows counts from 1 to 99 as numbers, anything over 99 as the max-count string, and
   * zero or a negative count hides it and clears it.
   */
  public void setRightRedTip(int size) {
    unreadCount.setVisibility(VISIBLE);

    // The view is made visible before this check, so the last branch has to hide it again.
    if (size > 99) {
      unreadCount.setText(R.string.gp_game_max_count);
    } else if (size <= 0) {
      unreadCount.setVisibility(GONE);
      unreadCount.setText("");
    } else {
      unreadCount.setText(String.valueOf(size));
    }
  }

  public void setRightImgOneOnClickListener(OnClickListener listener) {
    if (null == rightImgOne || null == listener) {
      return;
    }
    rightImgOne.setVisibility(VISIBLE);
    rightImgOne.setOnClickListener(listener);
  }

  public void setRightImgOneRes(int res, OnClickListener listener) {
    if (res <= 0 || rightImgOne == null) {
      return;
    }
    rightImgOne.setImageResource(res);
    if (rightImgOne.getVisibility() == GONE) {
      rightImgOne.setVisibility(VISIBLE);
    }
    if (listener != null) {
      rightImgOne.setOnClickListener(listener);
    }
  }

  public void setRightImgTwoOnClickListener(OnClickListener listener) {
    if (null == rightImgTwo || null == listener) {
      return;
    }
    rightImgTwo.setVisibility(VISIBLE);
    rightImgTwo.setOnClickListener(listener);
  }

  public void setRightImgTwoRes(int res, OnClickListener listener) {
    if (res <= 0 || rightImgTwo == null) {
      return;
    }
    rightImgTwo.setImageResource(res);
    if (rightImgTwo.getVisibility() == GONE) {
      rightImgTwo.setVisibility(VISIBLE);
    }
    if (listener != null) {
      rightImgTwo.setOnClickListener(listener);
    }
  }

  public void setLeftTextOnClickListener(OnClickListener listener) {
    if (null == leftText || null == listener) {
      return;
    }
    leftText.setVisibility(VISIBLE);
    leftText.setOnClickListener(listener);
  }

  public void setLeftText(int res) {
    if (res <= 0 || leftText == null) {
      return;
    }
    leftText.setText(res);
    if (leftText.getVisibility() == GONE) {
      leftText.setVisibility(VISIBLE);
    }
  }

  public void setLeftText(String text) {
    if (TextUtils.isEmpty(text) || leftText == null) {
      return;
    }
    leftText.setText(text);
    if (leftText.getVisibility() == GONE) {
      leftText.setVisibility(VISIBLE);
    }
  }

  public void setRightTextOnClickListener(OnClickListener listener) {
    if (null == rightText || null == listener) {
      return;
    }
    rightText.setVisibility(VISIBLE);
    rightText.setOnClickListener(listener);
  }

  public void setRightTextRes(int res, OnClickListener listener) {
    if (res <= 0 || rightText == null) {
      return;
    }
    rightText.setText(res);
    if (rightText.getVisibility() == GONE) {
      rightText.setVisibility(VISIBLE);
    }

    if (listener != null) {
      rightText.setOnClickListener(listener);
    }
  }

  public void setRightTextStr(String str, OnClickListener listener) {
    if (TextUtils.isEmpty(str) || rightText == null) {
      return;
    }

    rightText.setText(str);
    if (rightText.getVisibility() == GONE) {
      rightText.setVisibility(VISIBLE);
    }

    if (listener != null) {
      rightText.setOnClickListener(listener);
    }

  }

  public void setRightText(int res) {
    if (res <= 0 || rightText == null) {
      return;
    }
    rightText.setText(res);
    if (rightText.getVisibility() == GONE) {
      rightText.setVisibility(VISIBLE);
    }
  }

  public void setRightText(String text) {
    if (TextUtils.isEmpty(text) || rightText == null) {
      return;
    }
    rightText.setText(text);
    if (rightText.getVisibility() == GONE) {
      rightText.setVisibility(VISIBLE);
    }
  }

  /**
   * titleBarRoot is used without a null check and is set only when initView runs.
   */
  public void setTitleBarBackgroundColor(int color) {
    titleBarRoot.setBackgroundColor(color);
  }

  /**
   * Expects the root to already have a background drawable, for example from
   * setTitleBarBackgroundColor; without one getBackground returns null.
   */
  public void setTitleBarBgAlpha(int alpha) {
    titleBarRoot.getBackground().setAlpha(alpha);
  }

  public ImageView getRightImgTwo() {
    return rightImgTwo;
  }

  public ImageView getRightImgOne() {
    return rightImgOne;
  }

  public TextView getRightText() {
    return rightText;
  }
}
