/*
 * Looks up the four text views of a MyMessageHolder row by id and assigns them to its fields, then
 * nulls the same four fields on unbind. Each lookup throws if the id is missing or the view is not
 * a TextView, and unbind can run only once, since it clears target and throws
 * IllegalStateException when called again.
 */
package com.ll.llgame.module.message.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class MyMessageHolder_ViewBinding implements Unbinder {
  private MyMessageHolder target;

  public MyMessageHolder_ViewBinding(MyMessageHolder target, View source) {
    this.target = target;

    target.mTvTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_my_message_title_tips, "field 'mTvTitleTips'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_message_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_my_message_content, "field 'mTvContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_my_message_time, "field 'mTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleTips = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTime = null;
  }
}
