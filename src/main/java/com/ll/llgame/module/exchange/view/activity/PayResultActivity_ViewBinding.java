/*
 * Connects PayResultActivity's title bar, detail link, explanation link and tips view to views
 * found by id in the given source. A missing or mistyped view fails with the quoted field name.
 * unbind nulls these four fields and works once only; a second call throws IllegalStateException.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.pay_succeed_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mViewAccountDetail = Utils.findRequiredViewAsType(source, R.id.pay_succeed_view_account_detail, "field 'mViewAccountDetail'", TextView.class);
    target.mViewAccountExp = Utils.findRequiredViewAsType(source, R.id.pay_succeed_view_account_explanation, "field 'mViewAccountExp'", TextView.class);
    target.mPaySucceedTips = Utils.findRequiredViewAsType(source, R.id.pay_succeed_tips, "field 'mPaySucceedTips'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind reaches the throw above.
    this.target = null;

    target.mTitleBar = null;
    target.mViewAccountDetail = null;
    target.mViewAccountExp = null;
    target.mPaySucceedTips = null;
  }
}
