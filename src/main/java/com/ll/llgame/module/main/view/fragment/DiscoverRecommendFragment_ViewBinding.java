/*
 * Binds DiscoverRecommendFragment's RecyclerView field to its view by id and clears it on unbind.
 * The lookup is required, and unbind may run only once.
 */
package com.ll.llgame.module.main.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class DiscoverRecommendFragment_ViewBinding implements Unbinder {
  private DiscoverRecommendFragment target;

  public DiscoverRecommendFragment_ViewBinding(DiscoverRecommendFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_home_page, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes any later unbind throw. Nulling mRecyclerView releases the
    // fragment's reference to the view.
    DiscoverRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
