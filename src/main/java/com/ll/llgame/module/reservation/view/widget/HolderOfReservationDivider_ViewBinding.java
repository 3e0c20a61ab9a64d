/*
 * Binds and releases the single text view of a HolderOfReservationDivider. The constructor looks
 * it up by id under the source view, and unbind nulls it and clears the target, throwing if called
 * again.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class HolderOfReservationDivider_ViewBinding implements Unbinder {

  private HolderOfReservationDivider target;

  public HolderOfReservationDivider_ViewBinding(HolderOfReservationDivider target,
      View source) {
    this.target = target;

    target.mDividerText = Utils.findRequiredViewAsType(source, R.id.holder_reservation_divider_text, "field 'mDividerText'",
        TextView.class);
  }

  @Override
  public void unbind() {
    HolderOfReservationDivider target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mDividerText = null;
  }
}
