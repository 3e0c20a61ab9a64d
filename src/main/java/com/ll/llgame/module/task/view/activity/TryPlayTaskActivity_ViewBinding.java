/*
 * Connects TryPlayTaskActivity's three @BindView fields to their views. ButterKnife.bind in the
 * activity returns this Unbinder. Its constructor looks up each view by id and type in the source
 * view, and unbind sets the fields back to null.
 */
package com.ll.llgame.module.task.view.activity;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class TryPlayTaskActivity_ViewBinding implements Unbinder {

  private TryPlayTaskActivity target;

  public TryPlayTaskActivity_ViewBinding(TryPlayTaskActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name is used in
    // that error message.
    target.mTryPlayTaskList = Utils
        .findRequiredViewAsType(source, R.id.try_play_task_recycler_view, "field 'mTryPlayTaskList'",
            RecyclerView.class);
    target.mTryPlayTaskTitle = Utils
        .findRequiredViewAsType(source, R.id.title_bar_try_play_task, "field 'mTryPlayTaskTitle'",
            GPGameTitleBar.class);
    target.mTryPlayTaskBackground = Utils
        .findRequiredViewAsType(source, R.id.bg_try_play_task, "field 'mTryPlayTaskBackground'",
            AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    TryPlayTaskActivity target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException instead of clearing
    // the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.mTryPlayTaskList = null;
      target.mTryPlayTaskTitle = null;
      target.mTryPlayTaskBackground = null;
    }
  }
}
