/*
 * Binds MyRightsGameTopTabHolder's three entrance TextViews by id and nulls them on unbind. The
 * required-view lookups throw when an id is missing or the view has another type. A second unbind
 * throws because target is already null.
 */
package com.ll.llgame.module.my_game.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class MyRightsGameTopTabHolder_ViewBinding implements Unbinder {

  private MyRightsGameTopTabHolder target;

  public MyRightsGameTopTabHolder_ViewBinding(MyRightsGameTopTabHolder target, View source) {
    this.target = target;

    target.mRecycle = Utils
        .findRequiredViewAsType(source, R.id.entrance_of_recycle, "field 'mRecycle'",
            TextView.class);
    target.mExchange = Utils
        .findRequiredViewAsType(source, R.id.entrance_of_exchange, "field 'mExchange'",
            TextView.class);
    target.mReport = Utils
        .findRequiredViewAsType(source, R.id.entrance_of_report, "field 'mReport'",
            TextView.class);
  }

  @Override
  public void unbind() {
    MyRightsGameTopTabHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so the binding drops the holder while the fields are nulled through the local
    // copy.
    this.target = null;

    target.mRecycle = null;
    target.mExchange = null;
    target.mReport = null;
  }
}
