/*
 * Row holder for a divider in the reservation list: the constructor binds the text view to the
 * row, and a(...) puts the DividerItem's text into it each time the row is given data.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.reservation.model.DividerItem;

public class HolderOfReservationDivider extends d_2<DividerItem> {

  public static boolean showDivider = true;

  @BindView(R.id.holder_reservation_divider_text)
  TextView mDividerText;

  public HolderOfReservationDivider(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void a(DividerItem data) {
    super.a(data);
    mDividerText.setText(data.getText());
  }
}
