/*
 * Binds the ten @BindView fields of RecommendModuleBannerGame by resource id from a source view,
 * and clears them all again on unbind.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.DiscountLabelView;
import com.ll.llgame.view.widget.download.DownloadTagBtn;

public class RecommendModuleBannerGame_ViewBinding implements Unbinder {
  private RecommendModuleBannerGame target;

  public RecommendModuleBannerGame_ViewBinding(RecommendModuleBannerGame target, View source) {
    this.target = target;

    target.mGameIcon = Utils.findRequiredViewAsType(source, R.id.game_module_banner_game_icon,
        "field 'mGameIcon'", CommonImageView.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.game_module_banner_game_download_btn,
        "field 'mDownloadBtn'", DownloadTagBtn.class);
    target.mGameName = Utils.findRequiredViewAsType(source, R.id.game_module_banner_game_name,
        "field 'mGameName'", TextView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.game_module_banner_game_discount,
        "field 'mDiscount'", DiscountLabelView.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.game_module_banner_game_name_layout,
        "field 'mNameLayout'", LinearLayout.class);
    target.mGameCategory = Utils.findRequiredViewAsType(source, R.id.game_module_banner_game_category,
        "field 'mGameCategory'", TextView.class);
    target.mNewServer = Utils.findRequiredViewAsType(source, R.id.game_module_banner_game_new_server,
        "field 'mNewServer'", TextView.class);
    target.mServerTime = Utils.findRequiredViewAsType(source, R.id.game_module_banner_game_server_time,
        "field 'mServerTime'", TextView.class);
    target.mGameBanner = Utils.findRequiredViewAsType(source, R.id.game_module_banner_game_banner,
        "field 'mGameBanner'", CommonImageView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.game_module_banner_game_desc,
        "field 'mDesc'", TextView.class);
  }

  /**
   * Clearing the fields drops the references to the child views. After this the widget's setData
   * would hit null fields.
   */
  @Override
  public void unbind() {
    RecommendModuleBannerGame target = this.target;
    // Calling unbind twice throws, because target is nulled before the fields are cleared and the
    // binding can be used only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameIcon = null;
    target.mDownloadBtn = null;
    target.mGameName = null;
    target.mDiscount = null;
    target.mNameLayout = null;
    target.mGameCategory = null;
    target.mNewServer = null;
    target.mServerTime = null;
    target.mGameBanner = null;
    target.mDesc = null;
  }
}
