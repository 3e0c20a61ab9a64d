/*
 * Binds five views of MineTopBar by resource id from a source view, and sets the same fields back
 * to null on unbind.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;

public class MineTopBar_ViewBinding implements Unbinder {
  private MineTopBar target;

  public MineTopBar_ViewBinding(MineTopBar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout without any one of these views fails here.
    target.mSettingIcon = Utils.findRequiredViewAsType(source, R.id.mine_top_bar_setting_icon,
        "field 'mSettingIcon'", ImageView.class);
    target.mSettingRedDot = Utils.findRequiredViewAsType(source, R.id.mine_top_bar_setting_red_dot,
        "field 'mSettingRedDot'", ImageView.class);
    target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.mine_top_bar_setting_layout,
        "field 'mSettingLayout'", FrameLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.mine_top_bar_icon, "field 'mIcon'",
        CommonImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mine_top_bar_name, "field 'mName'",
        TextView.class);
  }

  @Override
  public void unbind() {
    MineTopBar target = this.target;
    // A second unbind throws; target is cleared before the fields so the binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingIcon = null;
    target.mSettingRedDot = null;
    target.mSettingLayout = null;
    target.mIcon = null;
    target.mName = null;
  }
}
