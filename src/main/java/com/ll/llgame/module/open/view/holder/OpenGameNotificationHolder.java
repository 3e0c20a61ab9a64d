/*
 * Fills one reminder row with a game's icon, name, discount label, opening time, server label and
 * reminder status. The constructor binds the view fields with ButterKnife and then adjusts layout
 * for the XXAppStore product. Each bind through a(item) reads the item's OpenServerInfo, loads the
 * icon asynchronously and sets every view. For the LiuLiu product, a one-shot pre-draw listener
 * caps the title width after layout, using the parent's measured width minus room for the discount
 * label.
 */
package com.ll.llgame.module.open.view.holder;

import com.ll.llgame.config.AppConfig;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.DiscountLabelView;
import com.ll.llgame.module.open.item.OpenGameNotificationItem;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.DateFormatter;
import com.proto.model.OpenServerProto;
import com.proto.model.ProductInfo;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.log.Logger;

/**
 * 功能:开服
 */
public class OpenGameNotificationHolder extends d_2<OpenGameNotificationItem> {

  private final String tag = "OpenGameNotificationHolder";

  @BindView(R.id.my_notification_icon)
  CommonImageView mIvIcon;
  @BindView(R.id.tv_my_notification_title)
  TextView mTvTitle;
  @BindView(R.id.tv_my_notification_discount)
  DiscountLabelView mTvDiscount;
  @BindView(R.id.tv_my_notification_time)
  TextView mTvTime;
  @BindView(R.id.tv_my_notification_server)
  TextView mTvServer;
  @BindView(R.id.tv_my_notification_status)
  TextView mTvStatus;

  /**
   * ButterKnife.bind must run first, because the margin code below reads mTvTitle and that field
   * is null until it is bound.
   */
  public OpenGameNotificationHolder(View v) {
    super(v);
    ButterKnife.bind(this, v);
    // The status view id is handed to the base class's a(...) once per holder here, not on every
    // bind.
    a(R.id.tv_my_notification_status);

    // The title's parent is cast to LinearLayout and its params to RelativeLayout.LayoutParams, so
    // this only holds while the layout keeps that nesting. The margins become 10dp on each side.
    if (AppConfig.productType == ProductInfo.ProductType.PI_XXAppStore) {
      LinearLayout v2 = (LinearLayout) mTvTitle.getParent();
      RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) v2.getLayoutParams();
      param2.leftMargin = ScreenUtils.dpToPxInt(b_4, 10.0F);
      param2.rightMargin = ScreenUtils.dpToPxInt(b_4, 10.0F);
    }
  }

  /**
   * Maps status codes 0 to 3 to fixed labels. Any other code yields an empty string, so the status
   * view shows no text but keeps its background.
   */
  private String statusLabel(int status) {
    switch (status) {
      case 0:
        return "已取消";
      case 1:
        return "取消提醒";
      case 2:
        return "已提醒";
      case 3:
        return "已失效";
      default:
        return "";
    }
  }

  @Override
  public void a(final OpenGameNotificationItem item) {
    super.a(item);
    // A new pre-draw listener is added on every bind; it removes itself after its first run, as
    // setMaxWidth asks for another layout and so another pre-draw.
    mTvTitle.getViewTreeObserver().addOnPreDrawListener(
        new ViewTreeObserver.OnPreDrawListener() {
          @Override
          public boolean onPreDraw() {
            mTvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
            LinearLayout v = (LinearLayout) mTvTitle.getParent();
            // The parent's width is read here, at pre-draw, because it is only known once layout
            // has run.
            int maxWidth = v.getWidth();

            // Only LiuLiu sets a max width; other products keep whatever max width the title
            // already had.
            if (AppConfig.productType == ProductInfo.ProductType.PI_LiuLiu_APP) {
              // leave room for the discount label next to the title
              if (item.getNotification().getGameInfo().hasDiscount()) {
                // Example at density 2: a 300px parent with a rate of 1 or more loses 120px plus a
                // 10px gap, leaving 170px. A rate below 1 loses 66px plus 10px, leaving 224px.
                if (item.getNotification().getGameInfo().getDiscount().getRate() >= 1f) {
                  maxWidth -= ScreenUtils.dpToPxInt(b_4, 60.0F);
                } else {
                  maxWidth -= ScreenUtils.dpToPxInt(b_4, 33.0F);
                }
                maxWidth -= ScreenUtils.dpToPxInt(b_4, 5.0F);
              }
              mTvTitle.setMaxWidth(maxWidth);
            }

            // Returning true lets the current frame draw; the new max width takes effect on the
            // following layout.
            return true;
          }
        }
    );

    OpenServerProto.OpenServerInfo notification = item.getNotification();
    String imgPath = notification.getGameInfo().getBase().getIcon().getUrl();
    String title = notification.getGameInfo().getBase().getAppName();
    float discount = notification.getGameInfo().getDiscount().getRate();
    long openTime = notification.getOpenTime();
    // Open time arrives in seconds and is scaled to milliseconds for the formatter, e.g. 1,000 s
    // becomes 1,000,000 ms.
    String formatTime = DateFormatter.formatDateTime(openTime * 1000L);
    String serverName = notification.getServerName();
    String status = statusLabel(item.getStatus());

    Logger.info(tag, "iconUrl : " + imgPath);
    Logger.info(tag, "title : " + title);
    Logger.info(tag, "discount : " + discount);
    Logger.info(tag, "time : " + formatTime);
    Logger.info(tag, "serverName : " + serverName);
    Logger.info(tag, "status : " + status);

    mIvIcon.load(imgPath, DefaultIcon.getDefaultIconId(), new ImageLoadCallback() {
      @Override
      public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap returns early, leaving the view as the loader left it, with the default
        // icon id.
        if (null == bitmap) {
          return;
        }

        // The icon style comes from the item captured at bind time and decides how BitmapProcessor
        // reshapes the loaded bitmap before display.
        final Bitmap item_bitmap = BitmapProcessor.processBitmap(
            item.getNotification().getGameInfo().getIconStyle(),
            bitmap
        );
        mIvIcon.setImageBitmap(item_bitmap);
      }
    });

    mTvTitle.setText(title);

    // LiuLiu shows the label only when the game has a discount, and XXAppStore always hides it.
    // Any other product leaves the visibility from the previous bind.
    if (AppConfig.productType == ProductInfo.ProductType.PI_LiuLiu_APP) {
      if (notification.getGameInfo().hasDiscount()) {
        mTvDiscount.setVisibility(View.VISIBLE);
        mTvDiscount.setDiscount(discount);
      } else {
        mTvDiscount.setVisibility(View.GONE);
      }
    } else if (AppConfig.productType == ProductInfo.ProductType.PI_XXAppStore) {
      mTvDiscount.setVisibility(View.GONE);
    }

    mTvTime.setText(formatTime);

    // Server type 1 shows the server name and other types show the alias. An empty value hides the
    // view rather than showing blank text.
    if (notification.getServerType() == 1) {
      if (TextUtils.isEmpty(serverName)) {
        mTvServer.setVisibility(View.GONE);
      } else {
        mTvServer.setVisibility(View.VISIBLE);
        mTvServer.setText(serverName);
      }
    } else {
      if (TextUtils.isEmpty(notification.getServerAlias())) {
        mTvServer.setVisibility(View.GONE);
      } else {
        mTvServer.setVisibility(View.VISIBLE);
        mTvServer.setText(notification.getServerAlias());
      }
    }

    mTvStatus.setText(status);
    mTvStatus.setBackgroundResource(R.drawable.bg_btn_notification);

    // Only status 1, whose label is the cancel action, gets the smaller 11sp darker text and is
    // clickable. Every other status uses 14sp lighter text and ignores clicks.
    if (item.getStatus() == 1) {
      mTvStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.font_gray_666));
      mTvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      mTvStatus.setClickable(true);

    } else {
      mTvStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.font_gray_999));
      mTvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      mTvStatus.setClickable(false);
    }
  }
}
