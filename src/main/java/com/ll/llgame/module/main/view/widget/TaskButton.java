package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.proto.model.TaskProto;
import com.ll.llgame.R;

/**
 * Task action button: it inflates three child views and, based on the numeric task status, shows
 * exactly one of them. It also keeps a text label for the current state, which getStateString
 * returns.
 */
public class TaskButton extends FrameLayout {

  private TextView doView;
  private TextView notReceivedView;
  private ImageView receivedView;
  /**
   * Null until setData is called with non-null data; after that it holds the label of the last
   * state shown.
   */
  private String stateString;

  public TaskButton(Context context) {
    super(context);
    initViews(context);
  }

  public TaskButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public TaskButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.task_btn, this);
    doView = findViewById(R.id.task_btn_do);
    notReceivedView = findViewById(R.id.task_btn_not_get_reward);
    receivedView = findViewById(R.id.task_btn_has_got_reward);
  }


  /**
   * 任务状态（2:已领取 4:未完成 8:未领奖）
   */
  public void setData(TaskProto.TaskInfo data) {
    // Null data returns and leaves the earlier view state and label unchanged.
    if (null == data) {
      return;
    }

    long status = data.getStatus();

    if (status == 2) { //已领取
      showReceived();
      stateString = "已领奖";
    } else if (status == 4) { //未完成
      showUndone();
      stateString = "未完成";
    } else if (status == 8) { //未领取
      showUnreceived();
      stateString = "未抽奖";
    } else {
      showUndone();
      stateString = "未完成";
    }
  }

  private void showUndone() {
    // Each show method checks for null, so a layout without one of these ids leaves that view out
    // instead of throwing.
    if (doView != null) {
      doView.setVisibility(VISIBLE);
    }
    if (notReceivedView != null) {
      notReceivedView.setVisibility(GONE);
    }
    if (receivedView != null) {
      receivedView.setVisibility(GONE);
    }
  }

  private void showUnreceived() {
    if (doView != null) {
      doView.setVisibility(GONE);
    }
    if (notReceivedView != null) {
      notReceivedView.setVisibility(VISIBLE);
    }
    if (receivedView != null) {
      receivedView.setVisibility(GONE);
    }
  }

  private void showReceived() {
    if (doView != null) {
      doView.setVisibility(GONE);
    }
    if (notReceivedView != null) {
      notReceivedView.setVisibility(GONE);
    }
    if (receivedView != null) {
      receivedView.setVisibility(VISIBLE);
    }
  }

  /**
   * Returns the label set by the last non-null setData, or null if there has been none.
   */
  public String getStateString() {
    return stateString;
  }
}
