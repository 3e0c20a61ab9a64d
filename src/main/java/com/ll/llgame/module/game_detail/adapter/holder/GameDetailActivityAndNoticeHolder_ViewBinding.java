/*
 * Looks up the holder's two text views by id and assigns them to its fields, then clears them
 * again on unbind.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class GameDetailActivityAndNoticeHolder_ViewBinding implements Unbinder {

  private GameDetailActivityAndNoticeHolder target;

  public GameDetailActivityAndNoticeHolder_ViewBinding(GameDetailActivityAndNoticeHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not a
    // TextView, and it names the field in the message.
    target.mTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_holder_activity_and_notice_title, "field 'mTitle'", TextView.class);
    target.mTime = Utils
        .findRequiredViewAsType(source, R.id.tv_holder_activity_and_notice_time, "field 'mTime'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDetailActivityAndNoticeHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind may be called only once per
    // binder.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mTime = null;
  }
}
