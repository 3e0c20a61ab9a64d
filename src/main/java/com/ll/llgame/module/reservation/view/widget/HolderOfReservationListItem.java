/*
 * Renders one game row in the reservation list and keeps its count current. The constructor binds
 * views, sizes three square screenshot previews and ties EventBus registration to the row's window
 * attachment. a(...) fills the row from a ReservationGameItem, stores the item and its list type,
 * and hooks the ReservationButton callbacks that report events. Events carrying a matching
 * reservation id call refreshState, which redraws the count and the button. A row click opens the
 * game detail page and reports an event chosen by list type.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.d_2;
import com.proto.model.GameProto.GameSoftData;
import com.proto.model.ReservationProtos.ReservationItem;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.reservation.model.ReservationGameItem;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.FileSizeUtils;
import com.garrofen.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HolderOfReservationListItem extends d_2<ReservationGameItem> implements
    View.OnClickListener {

  @BindView(R.id.holder_of_reservation_list_item_icon)
  CommonImageView mIcon;
  @BindView(R.id.holder_of_reservation_list_item_reservation_btn)
  ReservationButton mBtn;
  @BindView(R.id.holder_of_reservation_list_item_title)
  TextView mTitle;
  @BindView(R.id.holder_of_reservation_list_item_desc)
  TextView mDesc;
  @BindView(R.id.holder_of_reservation_list_item_time)
  TextView mTime;
  @BindView(R.id.holder_of_reservation_list_item_preview1)
  CommonImageView mPreview1;
  @BindView(R.id.holder_of_reservation_list_item_preview2)
  CommonImageView mPreview2;
  @BindView(R.id.holder_of_reservation_list_item_preview3)
  CommonImageView mPreview3;
  @BindView(R.id.holder_of_reservation_list_item_preview_layout)
  LinearLayout mPreviewLayout;

  @BindView(R.id.holder_of_reservation_list_item_count)
  TextView mCount;

  /**
   * Holds the last item accepted by a(...) and stays null until then. The click handlers, the
   * button callbacks and refreshState all read it.
   */
  private ReservationItem softInfo;

  /**
   * Read once when the class loads, so the preview size does not follow later changes in screen
   * width.
   */
  private static final int screenWidth = ScreenUtils.getScreenWidth();

  /**
   * List type from the item. Values 1 and 2 choose which events the handlers report, and on a row
   * click any other value reports nothing.
   */
  private int listType;

  public HolderOfReservationListItem(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    // Every holder registers on EventBus while its view is attached, so count updates reach rows
    // already on screen.
    itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        // EventBus throws if the same subscriber is registered twice, so this check keeps a
        // reattachment from failing.
        if (!EventBus.getDefault().isRegistered(HolderOfReservationListItem.this)) {
          EventBus.getDefault().register(HolderOfReservationListItem.this);
        }
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        // Detached rows stop receiving events, so off-screen holders are neither updated nor kept
        // by EventBus.
        EventBus.getDefault().unregister(HolderOfReservationListItem.this);
      }
    });

    // The width left after fixed margins is split across three images. For a 1080 px screen at
    // density 3: (1080 - 2*15 - 243 - 90) / 3 = 239 px. Height gets the same value, so each
    // preview is square.
    int p3Width =
        (screenWidth - 2 * ScreenUtils.dpToPxInt(b_4, 5f) - ScreenUtils
            .dpToPxInt(b_4, 80f + 1f) - ScreenUtils
            .dpToPxInt(b_4, 20f + 10f)) / 3;
    mPreview1.getLayoutParams().width = p3Width;
    mPreview2.getLayoutParams().width = p3Width;
    mPreview3.getLayoutParams().width = p3Width;

    mPreview1.getLayoutParams().height = p3Width;
    mPreview2.getLayoutParams().height = p3Width;
    mPreview3.getLayoutParams().height = p3Width;
  }

  @Override
  public void a(ReservationGameItem data) {
    super.a(data);
    ReservationItem reservationItem = data.getGame();
    // An item without a game or soft data leaves the row, and the stored fields, as the previous
    // item left them.
    if (reservationItem == null || reservationItem.getSoftData() == null) {
      return;
    }

    softInfo = reservationItem;
    listType = data.getType();

    final GameSoftData softData = reservationItem.getSoftData();
    mBtn.setReservationSoftData(reservationItem);
    // The callbacks read softInfo and listType when they fire, not when they are set, so they
    // report for whatever item the row holds at that time.
    mBtn.setDownloadBtnClickCallback(new DownloadProgressBar.DownloadClickCallback() {
      @Override
      public void onButtonState(int state) {
        // Only state 2002 is reported. List type 1 sends event 1509 with a page label, and any
        // other type sends 2132 with the reservation id.
        if (state == 2002) {

          if (listType == 1) {
            DataReport.getInstance()
                .newEvent()
                .add("appName", softInfo.getSoftData().getBase().getAppName())
                .add("pkgName", softInfo.getSoftData().getBase().getPackageName())
                .add("page", "新游预约列表")
                .report(1509);
          } else {
            DataReport.getInstance()
                .newEvent()
                .add("appName", softInfo.getSoftData().getBase().getAppName())
                .add("pkgName", softInfo.getSoftData().getBase().getPackageName())
                .add("reservationId", softInfo.getReservationId() + "")
                .report(2132);
          }
        }
      }
    });

    mBtn.setClickCallback(
        new ReservationButton.ClickCallback() {
          @Override
          public void onItemClick(ReservationItem item) {
            // Reservation and wish clicks are reported only for list type 1: gameState 1 sends
            // 1508, and states 2 or 3 send 1548.
            if (listType == 1) {
              if (softInfo.getGameState() == 1) {

                DataReport.getInstance()
                    .newEvent()
                    .add("appName", softInfo.getSoftData().getBase().getAppName())
                    .add("reservationId", softInfo.getReservationId() + "")
                    .add("page", "新游预约列表")
                    .report(1508);
              } else if (softInfo.getGameState() == 3 || softInfo.getGameState() == 2) {

                DataReport.getInstance()
                    .newEvent()
                    .add("appName", softInfo.getSoftData().getBase().getAppName())
                    .add("reservationId", softInfo.getReservationId() + "")
                    .add("page", "新游预约列表")
                    .report(1548);
              }
            }
          }
        });

    mIcon.load(softData.getBase().getIcon().getUrl(), DefaultIcon.getDefaultIconId(), new ImageLoadCallback() {
      @Override
      public void onBitmapLoaded(Bitmap bmp) {
        // A null bitmap is ignored, so the image stays as the loader set it.
        if (bmp == null) {
          return;
        }
        mIcon.setImageBitmap(BitmapProcessor
            .processBitmap(softData.getIconStyle(), bmp));
      }
    });

    mTitle.setText(softData.getBase().getAppName());
    mDesc.setText(softData.getBase().getSummary());

    // Release time is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic, and
    // a value of 0 or less hides the time line.
    if (reservationItem.getReleaseTime() > 0) {
      mTime.setVisibility(View.VISIBLE);
      mTime.setText(AppContext.get().getString(
          R.string.reservation_first_release, formatDate(reservationItem.getReleaseTime() * 1000L)));
    } else {
      mTime.setVisibility(View.GONE);
    }

    // 愿望单的type为2||3，格式有所变化
    if (data.getGame().getGameState() == 2 || data.getGame().getGameState() == 3) {
      mCount.setText(AppContext.get().getString(
          R.string.reservation_count_of_wish, formatCount(reservationItem.getReservationCount())));
    } else {
      mCount.setText(AppContext.get().getString(
          R.string.reservation_count_of_reservation, formatCount(reservationItem.getReservationCount())));
    }

    // Each of the three previews needs its own screenshot, so fewer than 3 hides the whole strip.
    // Screenshots past index 2 are never shown.
    if (softData.getBase().getScreenshotCount() < 3) {
      mPreviewLayout.setVisibility(View.GONE);
    } else {
      mPreviewLayout.setVisibility(View.VISIBLE);
      mPreview1.load(softData.getBase().getScreenshot(0).getUrl(),
          DefaultIcon.getDefaultIconId());
      mPreview2.load(softData.getBase().getScreenshot(1).getUrl(),
          DefaultIcon.getDefaultIconId());
      mPreview3.load(softData.getBase().getScreenshot(2).getUrl(),
          DefaultIcon.getDefaultIconId());
    }

    itemView.setOnClickListener(this);
  }

  // 刷新预约和愿望单数量
  private void refreshState() {
    // The count shown is the stored count plus one, for example 99 shows as 100. softInfo itself
    // is not changed, so a repeated event still shows the stored count plus one.
    if (mCount != null && softInfo != null) {
      String text;
      if (softInfo.getGameState() == 2 || softInfo.getGameState() == 3) {
        text = AppContext.get().getString(
            R.string.reservation_count_of_wish, formatCount(softInfo.getReservationCount() + 1));
      } else {
        text = AppContext.get().getString(
            R.string.reservation_count_of_reservation, formatCount(softInfo.getReservationCount() + 1));
      }
      mCount.setText(text);
    }

    if (mBtn != null) {
      // Passing the same item again makes the button ask ReservationManager whether it is
      // reserved, and redraw its look from that answer.
      mBtn.setReservationSoftData(softInfo);
    }
  }

  private String formatDate(long timeStamp) {
    // The pattern keeps only month and day, two digits each, with no year.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    return simpleDateFormat.format(new Date(timeStamp));
  }

  private String formatCount(int amount) {
    return FileSizeUtils.format(amount, 1);
  }

  @Override
  public void onClick(View v) {
    // The detail page opens only when the row has a stored item with soft data. The report below
    // runs for any click that reaches this method.
    if (v == itemView) {
      if (softInfo != null) {
        GameSoftData softData = softInfo.getSoftData();
        if (softData == null) {
          return;
        }
        ViewJumpManager
            .openGameDetail(b_4,
                softData.getBase().getAppName(), softData.getBase().getPackageName(),
                softData.getId());
      }
    }

    if (listType == 1) {
      DataReport.getInstance().newEvent().add("appName", softInfo.getSoftData().getBase().getAppName()).add("reservationId",
          softInfo.getReservationId() + "")
          .report(1536);
    } else if (listType == 2) {
      DataReport.getInstance()
          .newEvent()
          .add("appName",
          softInfo.getSoftData().getBase().getAppName())
          .add("pkgName", softInfo.getSoftData().getBase().getPackageName())
          .add("reservationId", softInfo.getReservationId() + "")
          .report(2133);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReservationSuccessEvent(CommonData.PositionSnapshot event) {
    if (event == null) {
      return;
    }

    // Only the row whose reservation id matches refreshes.
    if (softInfo != null && softInfo.getReservationId() == event.offsetMs) {
      refreshState();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddWishSuccessEvent(CommonData.DurationHolder event) {
    if (event == null) {
      return;
    }

    // Wish success events compare getDurationMs with the reservation id, in the same way
    // reservation events compare offsetMs.
    if (softInfo != null && softInfo.getReservationId() == event.getDurationMs()) {
      refreshState();
    }
  }

}
