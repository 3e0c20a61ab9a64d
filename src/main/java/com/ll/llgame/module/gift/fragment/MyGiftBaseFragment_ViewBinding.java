/*
 * Looks up the RecyclerView with id fragment_common_list in the given view and stores it in the
 * fragment's field, failing if it is absent. unbind clears that field once; a second call throws.
 */
package com.ll.llgame.module.gift.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class MyGiftBaseFragment_ViewBinding implements Unbinder {
  private MyGiftBaseFragment target;

  public MyGiftBaseFragment_ViewBinding(MyGiftBaseFragment target, View source) {
    this.target = target;

    target.mFragmentCommonList = Utils.findRequiredViewAsType(source, R.id.fragment_common_list, "field 'mFragmentCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyGiftBaseFragment target = this.target;
    // target is set to null below, so this check makes a repeated unbind throw instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentCommonList = null;
  }
}
