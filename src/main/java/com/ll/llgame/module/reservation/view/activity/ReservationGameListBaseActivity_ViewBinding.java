/*
 * Fills the three @BindView fields of ReservationGameListBaseActivity from the given root view
 * when ButterKnife.bind runs, and nulls them again in unbind.
 */
package com.ll.llgame.module.reservation.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class ReservationGameListBaseActivity_ViewBinding implements Unbinder {
  private ReservationGameListBaseActivity target;

  public ReservationGameListBaseActivity_ViewBinding(ReservationGameListBaseActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
    // contain all three ids with these view classes.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.reservation_base_game_list_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.reservation_base_game_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReservationGameListBaseActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mRoot = null;
  }
}
