/*
 * Binds and clears MyRightsGameHolder's view fields. The constructor looks up each of the thirteen
 * views by id in source and stores it on the target, and each required-view lookup throws when the
 * id is missing or the view has another type. unbind nulls all thirteen fields and drops the
 * target, so the holder no longer refers to those views. Each instance can be unbound only once.
 */
package com.ll.llgame.module.my_game.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.TagView;
import com.ll.llgame.R;

public class MyRightsGameHolder_ViewBinding implements Unbinder {

  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MyRightsGameHolder target;

  public MyRightsGameHolder_ViewBinding(MyRightsGameHolder target, View source) {
    this.target = target;

    target.mPriceProtect = Utils
        .findRequiredViewAsType(source, R.id.my_rights_game_list_item_price_protect,
            "field 'mPriceProtect'", TextView.class);
    target.mAccountExchange = Utils
        .findRequiredViewAsType(source, R.id.my_rights_game_list_item_account_exchange,
            "field 'mAccountExchange'", TextView.class);
    target.mDiscountReport = Utils
        .findRequiredViewAsType(source, R.id.my_rights_game_list_item_discount_report,
            "field 'mDiscountReport'", TextView.class);
    // Uses findRequiredView, with no type check, because the field is a plain View.
    target.mItemSelected = Utils
        .findRequiredView(source, R.id.my_rights_game_list_item_selected,
            "field 'mItemSelected'");
    target.mTabSelectedItemOne = Utils
        .findRequiredViewAsType(source, R.id.my_rights_game_list_item_btn_1,
            "field 'mTabSelectedItemOne'", TextView.class);
    target.mTabSelectedItemTwo = Utils
        .findRequiredViewAsType(source, R.id.my_rights_game_list_item_btn_2,
            "field 'mTabSelectedItemTwo'", TextView.class);
    target.mMyRightsGameMoney = Utils
        .findRequiredViewAsType(source, R.id.my_rights_game_list_item_money,
            "field 'mMyRightsGameMoney'", TextView.class);
    target.mMyRightsGameName = Utils
        .findRequiredViewAsType(source, R.id.my_rights_game_list_item_name,
            "field 'mMyRightsGameName'", TextView.class);
    target.mMyRightsGameInfo = Utils
        .findRequiredViewAsType(source, R.id.my_rights_game_list_item_info,
            "field 'mMyRightsGameInfo'", TextView.class);
    target.mMyRightsGameContent = Utils
        .findRequiredViewAsType(source, R.id.my_rights_game_list_item_content,
            "field 'mMyRightsGameContent'", TextView.class);
    target.mMyRightsGameIcon = Utils
        .findRequiredViewAsType(source, R.id.my_rights_game_list_item_icon,
            "field 'mMyRightsGameIcon'", CommonImageView.class);
    target.mMyRightsGameDate = Utils
        .findRequiredViewAsType(source, R.id.my_rights_game_tag, "field 'mMyRightsGameDate'",
            TagView.class);
    target.mMyRightsGameIconRoot = Utils
        .findRequiredViewAsType(source, R.id.my_rights_game_list_item_root,
            "field 'mMyRightsGameIconRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyRightsGameHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so this binding no longer keeps the holder reachable.
    this.target = null;

    target.mPriceProtect = null;
    target.mAccountExchange = null;
    target.mDiscountReport = null;
    target.mItemSelected = null;
    target.mTabSelectedItemOne = null;
    target.mTabSelectedItemTwo = null;
    target.mMyRightsGameMoney = null;
    target.mMyRightsGameName = null;
    target.mMyRightsGameInfo = null;
    target.mMyRightsGameContent = null;
    target.mMyRightsGameIcon = null;
    target.mMyRightsGameDate = null;
    target.mMyRightsGameIconRoot = null;
  }
}
