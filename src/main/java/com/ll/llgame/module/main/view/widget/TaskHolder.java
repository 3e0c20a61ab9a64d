/*
 * Binds the task held by an AppItem to an icon, a title, a description and a TaskButton. A tap on
 * the row branches on the task type: type 2 opens the try-play task by its id and reports event
 * 2141, while any other type opens a web view at the task's jump URL and reports event 2108 with
 * the task's name, id and button state.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.proto.model.TaskProto;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.model.AppItem;

/**
 * 任务列表条目
 */
public class TaskHolder extends d_2<AppItem> {
  private CommonImageView icon;
  private TextView titleView;
  private TextView descView;
  private TaskButton button;

  public TaskHolder(View view) {
    super(view);
    icon = (CommonImageView) view.findViewById(R.id.task_item_icon);
    titleView = (TextView) view.findViewById(R.id.task_item_title);
    descView = (TextView) view.findViewById(R.id.task_item_desc);
    button = (TaskButton) view.findViewById(R.id.task_item_btn);
  }

  @Override
  public void a(final AppItem appItem) {
    super.a(appItem);

    final TaskProto.TaskInfo task = appItem.getApp();
    // With no task, the method returns before touching any view, so a reused holder keeps the
    // previous item's content and click listener.
    if (task == null) {
      return;
    }

    icon.load(task.getIcon().getUrl(), DefaultIcon.getDefaultIconId());

    titleView.setText(task.getTitle());
    descView.setText(task.getDescription());

    button.setData(task);

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The task is read again from appItem at click time instead of from the captured task, so
        // the branch follows whatever appItem holds when the tap happens.
        if (appItem.getApp().getType() == 2) {
          ViewJumpManager.openTryPlayTask(appItem.getApp().getTaskId());
          DataReport.getInstance().newEvent()
              .addParam("page", "我的tab")
              .send(2141);
        } else {
          ViewJumpManager.openWebView(b_4, task.getTitle(), task.getJumpUrl());

          DataReport.getInstance().newEvent()
              .addParam("name", appItem.getApp().getTitle())
              .addParam("taskID", appItem.getApp().getTaskId() + "")
              .addParam("state", button.getStateString())
              .send(2108);
        }
      }
    });
  }
}
