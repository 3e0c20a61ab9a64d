/*
 * Injects the fragment's RecyclerView from the inflated view and clears it on unbind; a second
 * unbind call throws IllegalStateException because target is already null.
 */
package com.ll.llgame.module.message.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class BaseCommentFragment_ViewBinding implements Unbinder {
  private BaseCommentFragment target;

  public BaseCommentFragment_ViewBinding(BaseCommentFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_comment_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
