/*
 * Fills one opening row with its content text, open time and reminder button. The button is
 * enabled only for openings that are still ahead and whose display type is 1. In that case it
 * shows cancel or remind, depending on whether OpenGameManager holds the server id. The time text
 * is orange only for the first list entry that has not opened yet, and the display type also picks
 * the short or full date format.
 */
package com.ll.llgame.module.open_server;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.open.manager.OpenGameManager;
import com.ll.llgame.utils.DateFormatter;
import com.garrofen.utils.TimeUtil;

public class OpenServerContentHolder extends d_2<OpenServerItem> {

  private final String tag = "GameOpenServerContentHolder";

  private TextView timeView;
  private TextView buttonView;
  private TextView contentView;

  public OpenServerContentHolder(View itemView) {
    super(itemView);
    timeView = (TextView) itemView.findViewById(R.id.tv_game_open_server_time);
    buttonView = (TextView) itemView.findViewById(R.id.tv_game_open_server_button);
    contentView = (TextView) itemView.findViewById(R.id.tv_game_open_server_content);
    // The button's id goes to the base class's a(...); the activity's click listener matches this
    // same id.
    a(R.id.tv_game_open_server_button);
  }

  @Override
  public void a(OpenServerItem item) {
    super.a(item);
    String content = item.getContent();
    long openTime = item.getOpenTime();

    if (!hasStarted(item.getOpenTime())
        && item.getServerInfo().getDisplayType() == 1) {
      if (OpenGameManager.getInstance().isOpenGame(item.getServerId())) {
        showCancelRemind();
      } else {
        showRemind();
      }
    } else {
      showDisabledRemind();
    }

    contentView.setText(content);
    // Only the entry at index 0 of the list from a.j() can turn orange, and only while it has not
    // started.
    if (a.j().indexOf(item) == 0 && !hasStarted(item.getOpenTime())) {
      timeView.setTextColor(b_4.getResources().getColor(R.color.common_orange2));
    } else {
      timeView.setTextColor(b_4.getResources().getColor(R.color.common_black));
    }
    if (item.getServerInfo().getDisplayType() == 1) {
      // Open time is already in milliseconds here, since the presenter scales the server's
      // seconds.
      timeView.setText(DateFormatter.formatDateShort(openTime));
    } else {
      timeView.setText(DateFormatter.formatDate(openTime));
    }
  }

  /**
   * Looks like the active remind button but is disabled, so past or non-remindable openings keep
   * the same layout.
   */
  private void showDisabledRemind() {
    buttonView.setText("提醒");

    buttonView.setTextColor(Color.WHITE);
    buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    buttonView.setBackgroundResource(R.drawable.bg_btn_remind_selector);
    buttonView.setEnabled(false);
  }

  private void showCancelRemind() {
    buttonView.setText("取消提醒");

    buttonView.setTextColor(itemView.getContext().getResources().getColor(R.color.font_gray_666));
    buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
    buttonView.setBackgroundResource(R.drawable.bg_btn_cancel_remind_selector);
    buttonView.setEnabled(true);
  }

  private void showRemind() {
    buttonView.setText("提醒");

    buttonView.setTextColor(Color.WHITE);
    buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    buttonView.setBackgroundResource(R.drawable.bg_btn_remind_selector);
    buttonView.setEnabled(true);
  }

  /**
   * True only when the current time is strictly past time. At exactly time the difference is 0,
   * and the opening still counts as ahead.
   */
  private boolean hasStarted(long time) {
    if (TimeUtil.getCurrentTime() - time > 0) {
      return true;
    } else {
      return false;
    }
  }

}
