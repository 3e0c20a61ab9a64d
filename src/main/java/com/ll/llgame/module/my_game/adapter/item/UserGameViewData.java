/*
 * Flattens a UserGame into the icon URL, name, short date text and discount that a row displays,
 * plus a click listener. bindGameInfo computes these four values once, so the getters only return
 * stored fields.
 */
package com.ll.llgame.module.my_game.adapter.item;

import android.view.View;

import com.proto.model.GameProto;
import com.ll.llgame.utils.DateFormatter;

public class UserGameViewData {

  private GameProto.UserGame gameInfo;
  private String iconUrl;
  private String gameName;
  private String dateText;
  private float discount;
  private View.OnClickListener clickListener;

  public GameProto.UserGame getGameInfo() {
    return gameInfo;
  }

  public UserGameViewData bindGameInfo(GameProto.UserGame gameInfo) {
    this.gameInfo = gameInfo;
    this.iconUrl = gameInfo.getGame().getBase().getIcon().getUrl();
    this.gameName = gameInfo.getGame().getBase().getAppName();
    // getTime is treated as seconds and multiplied into milliseconds. The long literal makes the
    // product long, so 1500000000 becomes 1500000000000 without int overflow.
    this.dateText = DateFormatter.formatDateShort(gameInfo.getTime() * 1000L);
    this.discount = gameInfo.getDiscount();
    return this;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getGameName() {
    return gameName;
  }

  public String getDateText() {
    return dateText;
  }

  public float getDiscount() {
    return discount;
  }

  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  public UserGameViewData setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    return this;
  }

}
