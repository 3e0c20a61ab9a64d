/*
 * A row view for one of the user's games. setData fills the icon, name, discount label and last
 * login text from a UserGameViewData. It then limits the name's width once layout is known, so the
 * name and label fit side by side. Tapping the row or its charge button opens the game's detail
 * page and then calls the item's own click listener, if it has one. The item stored by setData is
 * the state that onClick reads.
 */
package com.ll.llgame.module.my_game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.view.widget.DiscountLabelView;
import com.ll.llgame.module.my_game.adapter.item.UserGameViewData;
import com.ll.llgame.utils.BitmapProcessor;
import com.garrofen.utils.ViewUtils;

public class UserGameListItem extends FrameLayout implements OnClickListener {

  private Context context;
  private CommonImageView iconView;
  private TextView nameView;
  private DiscountLabelView discountView;
  private TextView lastLoginView;
  private LinearLayout nameLayout;
  private TextView chargeButton;
  /**
   * The last data passed to setData; onClick reads game details and the extra click listener from
   * it.
   */
  private UserGameViewData item;
  private LinearLayout rootLayout;

  public UserGameListItem(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public UserGameListItem(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public UserGameListItem(Context context,
      AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  private void initView() {
    LayoutInflater.from(context).inflate(R.layout.user_game_list_item, this);
    nameLayout = findViewById(R.id.user_game_list_item_name_layout);
    iconView = findViewById(R.id.user_game_list_item_icon);
    nameView = findViewById(R.id.user_game_list_item_name);
    discountView = findViewById(R.id.user_game_list_item_discount);
    lastLoginView = findViewById(R.id.user_game_list_item_last_login_time);
    chargeButton = findViewById(R.id.user_game_list_item_charge_btn);
    rootLayout = findViewById(R.id.layout_root);
    // The charge button and the whole row share one handler, so tapping the button does the same
    // as tapping the row.
    chargeButton.setOnClickListener(this);
    setOnClickListener(this);
  }

  public void setData(final UserGameViewData data) {
    item = data;

    // Once the icon has loaded, it is replaced by a rounded copy whose corner size is the game's
    // icon style; a null bitmap leaves the image as it is.
    iconView.load(data.getIconUrl(), DefaultIcon.getDefaultIconId(),
        new ImageLoadCallback() {
          @Override
          public void onBitmapLoaded(Bitmap bitmap) {
            if (bitmap == null) {
              return;
            }
            int cornerSize = data.getGameInfo().getGame().getIconStyle();
            Bitmap roundBitmap = BitmapProcessor.processBitmap(cornerSize, bitmap);
            iconView.setImageBitmap(roundBitmap);
          }
        });
    nameView.setText(data.getGameName());
    // A discount of 1 or more, such as 1.0, hides the label; below 1, such as 0.8, the label shows
    // that value.
    if (data.getDiscount() >= 1f) {
      discountView.setVisibility(GONE);
    } else {
      discountView.setDiscount(data.getDiscount());
      discountView.setVisibility(VISIBLE);
    }

    lastLoginView.setText(context.getString(R.string.my_rights_game_login_time, data.getDateText()));

    // The layout's width is only known after layout, so the calculation waits until just before
    // drawing, and the listener removes itself so it runs once per setData.
    nameLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        nameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        int layoutWidth = nameLayout.getWidth();

        // Example: with a 300px layout, a 60px label and an 8px left margin, the name may take up
        // to 300 - 60 - 8 = 232px.
        if (data.getDiscount() > 0 && data.getDiscount() < 1f) {
          int discountWidth = ViewUtils.getViewWidth(discountView);
          LinearLayout.LayoutParams textContainLp = (LinearLayout.LayoutParams)
              discountView.getLayoutParams();
          int leftMarginWidth = textContainLp.leftMargin;
          nameView.setMaxWidth(layoutWidth - discountWidth - leftMarginWidth);
        } else {
          nameView.setMaxWidth(layoutWidth);
        }

        // Returning true lets the current draw go ahead with the new maximum width.
        return true;
      }
    });
  }

  private void jumpToGame() {
    // The game detail page is opened with the app name, package name and game id, all read from
    // the stored item.
    ViewJumpManager.openGameDetail(context, item.getGameInfo().getGame().getBase().getAppName(),
        item.getGameInfo().getGame().getBase().getPackageName(), item.getGameInfo().getGame().getId());
  }

  @Override
  public void onClick(View v) {
    jumpToGame();
    // The extra listener runs after the jump to the detail page, and only when one was supplied.
    if (item != null && item.getClickListener() != null) {
      item.getClickListener().onClick(v);
    }
  }

  public void setRootBackground(Drawable drawable) {
    // The drawable is applied to the inflated layout_root child, not to this FrameLayout itself.
    rootLayout.setBackground(drawable);
  }

}
