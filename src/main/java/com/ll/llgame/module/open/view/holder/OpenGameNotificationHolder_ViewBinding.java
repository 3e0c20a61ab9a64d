/*
 * Fills the six view fields of an OpenGameNotificationHolder from a root view and clears them
 * again on unbind; ButterKnife.bind in the holder's constructor leads here.
 */
package com.ll.llgame.module.open.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.DiscountLabelView;

public class OpenGameNotificationHolder_ViewBinding implements Unbinder {

  private OpenGameNotificationHolder target;

  public OpenGameNotificationHolder_ViewBinding(OpenGameNotificationHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view is of another type.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.my_notification_icon,
        "field 'mIvIcon'", CommonImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_notification_title,
        "field 'mTvTitle'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source,
        R.id.tv_my_notification_discount, "field 'mTvDiscount'", DiscountLabelView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_my_notification_time,
        "field 'mTvTime'", TextView.class);
    target.mTvServer = Utils.findRequiredViewAsType(source, R.id.tv_my_notification_server,
        "field 'mTvServer'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_my_notification_status,
        "field 'mTvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenGameNotificationHolder target = this.target;
    // The target is nulled right after this check, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvDiscount = null;
    target.mTvTime = null;
    target.mTvServer = null;
    target.mTvStatus = null;
  }
}
