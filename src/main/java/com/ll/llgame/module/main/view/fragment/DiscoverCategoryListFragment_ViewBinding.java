/*
 * Binds DiscoverCategoryListFragment's RecyclerView field to its view by id and clears it on
 * unbind. The lookup is required, so the layout must contain that id. unbind works only once.
 */
package com.ll.llgame.module.main.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class DiscoverCategoryListFragment_ViewBinding implements Unbinder {
  private DiscoverCategoryListFragment target;

  public DiscoverCategoryListFragment_ViewBinding(DiscoverCategoryListFragment target, View source) {
    this.target = target;

    target.mDiscoverList = Utils.findRequiredViewAsType(source, R.id.fragment_discover_list, "field 'mDiscoverList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the field makes a second unbind throw instead of running twice.
    // Nulling mDiscoverList lets the destroyed view be collected.
    DiscoverCategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiscoverList = null;
  }
}
