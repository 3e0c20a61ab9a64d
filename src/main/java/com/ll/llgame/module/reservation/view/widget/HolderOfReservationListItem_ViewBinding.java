/*
 * Connects the ten view fields of a HolderOfReservationListItem to children of a row view, and
 * clears them again. The constructor looks up each one by id with a type check, including the
 * ReservationButton and three preview images. unbind nulls the same ten fields after clearing the
 * target, so a second unbind throws.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;

public class HolderOfReservationListItem_ViewBinding implements Unbinder {

  private HolderOfReservationListItem target;

  public HolderOfReservationListItem_ViewBinding(HolderOfReservationListItem target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_icon, "field 'mIcon'",
        CommonImageView.class);
    // The button id must point to a ReservationButton in the row layout, or binding fails with an
    // exception naming mBtn.
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_reservation_btn,
        "field 'mBtn'", ReservationButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_title, "field 'mTitle'",
        TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_desc, "field 'mDesc'",
        TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_time, "field 'mTime'",
        TextView.class);
    target.mPreview1 = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_preview1,
        "field 'mPreview1'", CommonImageView.class);
    target.mPreview2 = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_preview2,
        "field 'mPreview2'", CommonImageView.class);
    target.mPreview3 = Utils.findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_preview3,
        "field 'mPreview3'", CommonImageView.class);
    // The preview container is bound separately from the three images, because the holder hides or
    // shows it as a whole.
    target.mPreviewLayout = Utils
        .findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_preview_layout, "field 'mPreviewLayout'",
            LinearLayout.class);
    target.mCount = Utils
        .findRequiredViewAsType(source, R.id.holder_of_reservation_list_item_count, "field 'mCount'", TextView.class);
  }

  @Override
  public void unbind() {
    HolderOfReservationListItem target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before nulling the fields makes any later unbind call reach the exception
    // above.
    this.target = null;

    target.mIcon = null;
    target.mBtn = null;
    target.mTitle = null;
    target.mDesc = null;
    target.mTime = null;
    target.mPreview1 = null;
    target.mPreview2 = null;
    target.mPreview3 = null;
    target.mPreviewLayout = null;
    target.mCount = null;
  }
}
