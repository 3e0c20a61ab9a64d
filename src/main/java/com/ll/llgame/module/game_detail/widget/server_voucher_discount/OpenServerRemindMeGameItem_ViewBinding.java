/*
 * Fills the six view fields of OpenServerRemindMeGameItem by id from the source view, and clears
 * them again on unbind. Each lookup uses findRequiredViewAsType, which fails with the field name
 * in its message when the id is missing or the view has another type. unbind works once; a second
 * call throws IllegalStateException.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.DiscountLabelView;
import com.ll.llgame.view.widget.download.DownloadProgressBar;

public class OpenServerRemindMeGameItem_ViewBinding implements Unbinder {
  private OpenServerRemindMeGameItem target;

  /**
   * Every field is assigned before the item's own setup code can use it, so the layout must
   * contain all six ids.
   */
  public OpenServerRemindMeGameItem_ViewBinding(OpenServerRemindMeGameItem target, View source) {
    this.target = target;

    target.mGameItemIcon = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_item_icon, "field 'mGameItemIcon'", CommonImageView.class);
    target.mGameItemName = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_item_name, "field 'mGameItemName'", TextView.class);
    target.mGameItemDiscount = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_item_discount, "field 'mGameItemDiscount'", DiscountLabelView.class);
    target.mGameItemNameLayout = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_item_name_layout, "field 'mGameItemNameLayout'", LinearLayout.class);
    target.mGameItemServerInfo = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_item_server_info, "field 'mGameItemServerInfo'", TextView.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_game_item_download_btn, "field 'mDownloadBtn'", DownloadProgressBar.class);
  }

  @Override
  public void unbind() {
    OpenServerRemindMeGameItem target = this.target;
    // The stored target doubles as the "still bound" flag, which makes repeated unbind calls fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the item's view fields are null, so setSoftData or the pre-draw callback on
    // this item would fail.
    target.mGameItemIcon = null;
    target.mGameItemName = null;
    target.mGameItemDiscount = null;
    target.mGameItemNameLayout = null;
    target.mGameItemServerInfo = null;
    target.mDownloadBtn = null;
  }
}
