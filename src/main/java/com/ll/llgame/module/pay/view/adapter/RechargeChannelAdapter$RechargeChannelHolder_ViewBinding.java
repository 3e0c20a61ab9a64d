/*
 * Binds a recharge channel row's icon and name views into the holder by id. unbind clears both
 * fields; a second call throws.
 */
package com.ll.llgame.module.pay.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class RechargeChannelAdapter$RechargeChannelHolder_ViewBinding implements Unbinder {
  private RechargeChannelAdapter.RechargeChannelHolder target;

  public RechargeChannelAdapter$RechargeChannelHolder_ViewBinding(RechargeChannelAdapter.RechargeChannelHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is absent or of another type; the string names the
    // field in that error.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.holder_recharge_channel_icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.holder_recharge_channel_name, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeChannelAdapter.RechargeChannelHolder target = this.target;
    // The target is nulled first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mName = null;
  }
}
