/*
 * The ButterKnife binding for UserGameListActivity. It looks up the title bar and RecyclerView by
 * id in the source view and fails if either is missing or has the wrong type. unbind nulls those
 * fields again.
 */
package com.ll.llgame.module.my_game.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class UserGameListActivity_ViewBinding implements Unbinder {

  private UserGameListActivity target;

  public UserGameListActivity_ViewBinding(UserGameListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.user_game_list_title_bar, "field 'mTitleBar'",
        GPGameTitleBar.class);
    target.mRecycleView = Utils
        .findRequiredViewAsType(source, R.id.user_game_list_recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserGameListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target makes unbind work only once; a second call finds null and throws.
    this.target = null;

    target.mTitleBar = null;
    target.mRecycleView = null;
  }
}
