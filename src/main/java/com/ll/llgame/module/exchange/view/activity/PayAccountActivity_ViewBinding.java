/*
 * Connects PayAccountActivity's title bar, list and pay button to views found by id in the given
 * source, failing with the quoted field name if one is missing or mistyped. unbind nulls those
 * three fields and works once only; a second call throws IllegalStateException.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class PayAccountActivity_ViewBinding implements Unbinder {
  private PayAccountActivity target;

  public PayAccountActivity_ViewBinding(PayAccountActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.account_pay_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mRcyView = Utils.findRequiredViewAsType(source, R.id.account_pay_rcy_view, "field 'mRcyView'", RecyclerView.class);
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.account_pay_button, "field 'mPayButton'", TextView.class);
  }

  @Override
  public void unbind() {
    PayAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the throw above.
    this.target = null;

    target.mTitleBar = null;
    target.mRcyView = null;
    target.mPayButton = null;
  }
}
