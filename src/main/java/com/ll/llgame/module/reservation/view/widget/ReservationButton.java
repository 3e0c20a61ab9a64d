/*
 * Shows one of two controls for a reservation item: a download button when gameState is 0, or
 * otherwise a text button for reserving or for adding to a wish list. setReservationSoftData picks
 * the control and its look from the item and from ReservationManager's isReserved check, then
 * sizes the whole view to match. A click on the text button first calls the ClickCallback, then
 * asks ReservationManager to reserve or wish by reservation id.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.proto.model.ReservationProtos.ReservationItem;
import com.ll.llgame.R;
import com.ll.llgame.module.reservation.manager.ReservationManager;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.ll.llgame.view.widget.download.DownloadTagBtn;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.log.Logger;

/**
 * @description: 预约新游按钮，根据状态显示下载按钮、预约按钮或愿望单按钮
 *
 */

public class ReservationButton extends FrameLayout {

  private TextView reservationText;
  private DownloadTagBtn downloadBtn; //下载按钮
  /**
   * Last item passed in. Null items are ignored, so the previous item is kept.
   */
  private ReservationItem softInfo;
  private Context context;
  private ClickCallback clickCallback;

  public ReservationButton(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public ReservationButton(Context context,  AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public ReservationButton(Context context,  AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initView();
  }

  private void initView() {
    LayoutInflater.from(context).inflate(R.layout.reservation_button, this);
    reservationText = (TextView)findViewById(R.id.reservation_btn);
    downloadBtn = (DownloadTagBtn)findViewById(R.id.reservation_download_btn);
  }

  public void setReservationSoftData(final ReservationItem softInfo) {
    if (softInfo == null) {
      return;
    }
    this.softInfo = softInfo;
    Logger.log("ReservationButton", "game_state:" + this.softInfo.getGameState());
    // Enabled and clickable are reset on every call, because the same button can be given another
    // item after being disabled for a reserved one.
    reservationText.setEnabled(true);
    reservationText.setClickable(true);
    if (this.softInfo.getGameState() == 0) {
      reservationText.setVisibility(View.GONE);
      downloadBtn.setVisibility(View.VISIBLE);
      downloadBtn.setSoftData(softInfo.getSoftData());
    } else {
      downloadBtn.setVisibility(View.GONE);
      reservationText.setVisibility(View.VISIBLE);
      // A reserved item gets a disabled label: the reserved text for gameState 1, and the wish
      // text for any other nonzero state.
      if (ReservationManager.getInstance().isReserved(softInfo.getReservationId())) {
        reservationText.setClickable(false);
        reservationText.setEnabled(false);
        //显示灰色的已预约或已加入愿望单
        if (softInfo.getGameState() == 1) {
          reservationText.setText(R.string.common_had_reservation);
          reservationText.setBackgroundResource(R.drawable.bg_had_reservation_btn);
          reservationText.setTextColor(getResources().getColor(R.color.download_btn_had_reservation_text_color));
        } else {
          reservationText.setText(R.string.already_wish);
          reservationText.setBackgroundResource(R.drawable.bg_already_wish_btn);
          reservationText.setTextColor(getResources().getColor(R.color.already_wish_text_color));
        }
      } else {
        //预约或者愿望单
        if (softInfo.getGameState() == 1) {
          reservationText.setText(R.string.common_reservation);
          reservationText.setBackgroundResource(R.drawable.bg_reservation_btn);
          reservationText.setTextColor(getResources().getColor(R.color.download_btn_reservation_text_color));
          // The listener captures the item passed to this call, so a click acts on that item until
          // the next call replaces the listener.
          reservationText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              onReservationClick(softInfo);
            }
          });
        } else {
          reservationText.setText(R.string.wish);
          reservationText.setBackgroundResource(R.drawable.bg_wish_btn);
          reservationText.setTextColor(getResources().getColor(R.color.wish_text_color));
          reservationText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              onWishClick(softInfo);
            }
          });
        }
      }
    }
    adjustHeight();
  }

  /**
   * The parent must supply RelativeLayout params and the download button FrameLayout params, or
   * the casts fail. The download case copies the button's set height, and the text case uses 26
   * dp, which is 78 px at density 3.
   */
  private void adjustHeight() {
    if (downloadBtn != null && downloadBtn.getVisibility() == View.VISIBLE) {
      //下载的情况，需要根据下载按钮高度
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
      layoutParams.height = ((FrameLayout.LayoutParams)downloadBtn.getLayoutParams()).height;
      setLayoutParams(layoutParams);
    } else {
      //预约或者愿望单的情况,高度为26dp
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
      layoutParams.height = ScreenUtils.dpToPxInt(context, 26);
      setLayoutParams(layoutParams);
    }
  }

  /**
   * 点击预约
   */
  private void onReservationClick(ReservationItem item) {
    // The callback runs first and receives the stored item, then the request is made with the
    // clicked item's reservation id.
    if (clickCallback != null) {
      clickCallback.onItemClick(softInfo);
    }
    ReservationManager.getInstance().reserveGame(item.getReservationId());
  }

  /**
   * 点击添加到愿望单,需要传入type
   */
  private void onWishClick(ReservationItem item) {
    if (clickCallback != null) {
      clickCallback.onItemClick(softInfo);
    }
    // Unlike the reservation request, the wish request also passes the item's gameState.
    ReservationManager.getInstance().wishGame(item.getReservationId(), item.getGameState());
  }

  public void setClickCallback(ClickCallback callback) {
    clickCallback = callback;
  }

  public interface ClickCallback {

    void onItemClick(ReservationItem item);
  }

  public void setDownloadBtnClickCallback(DownloadProgressBar.DownloadClickCallback callback) {
    // A null callback is ignored, so it does not clear one set earlier.
    if (callback != null && downloadBtn != null) {
      downloadBtn.setDownloadProgressBarClickCallback(callback);
    }
  }
}
