/*
 * Assigns the seven view fields of GameDetailModuleHolder from a source view by id and releases
 * them on unbind. The constructor must run before setData reads mTvTitle. Once unbind has cleared
 * the fields, any later use of them on the holder fails with a null reference.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class GameDetailModuleHolder_ViewBinding implements Unbinder {

  private GameDetailModuleHolder target;

  public GameDetailModuleHolder_ViewBinding(GameDetailModuleHolder target, View source) {
    this.target = target;

    // Every lookup is required: an absent id, or a view of another class, throws at construction
    // with the field name in the message, so the layout must contain all seven ids with these view
    // types.
    target.mTvTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_holder_game_detail_module_title, "field 'mTvTitle'",
            TextView.class);
    target.mTvDesc = Utils
        .findRequiredViewAsType(source, R.id.tv_holder_game_detail_module_desc, "field 'mTvDesc'",
            TextView.class);
    target.mIvNew = Utils
        .findRequiredViewAsType(source, R.id.iv_holder_game_detail_new, "field 'mIvNew'",
            ImageView.class);
    target.mIvContent = Utils
        .findRequiredViewAsType(source, R.id.iv_holder_game_detail_module, "field 'mIvContent'",
            ImageView.class);
    target.mRootLayout = Utils
        .findRequiredViewAsType(source, R.id.root_holder_game_detail_module, "field 'mRootLayout'",
            RelativeLayout.class);
    target.mModuleLines = Utils
        .findRequiredViewAsType(source, R.id.holder_game_detail_module_lines, "field 'mModuleLines'", ImageView.class);
    target.mModuleNext = Utils
        .findRequiredViewAsType(source, R.id.holder_game_detail_module_next, "field 'mModuleNext'",
            ImageView.class);
  }

  @Override
  public void unbind() {
    GameDetailModuleHolder target = this.target;
    // target is nulled before the fields are, and a repeat call meets the null and throws
    // "Bindings already cleared.", so unbind runs once per binder.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mIvNew = null;
    target.mIvContent = null;
    target.mRootLayout = null;
    target.mModuleLines = null;
    target.mModuleNext = null;
  }
}
