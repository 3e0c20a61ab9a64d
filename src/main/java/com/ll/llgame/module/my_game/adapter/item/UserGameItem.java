/*
 * Row item holding one played game and the click listener to attach to it. Both setters return
 * this for chaining, and UserGameHolder reads both values back.
 */
package com.ll.llgame.module.my_game.adapter.item;

import android.view.View;

import com.chad.library.a.a.c.c_2;
import com.proto.model.GameProto;

public class UserGameItem extends c_2 {

  private GameProto.UserGame gameInfo;
  private View.OnClickListener clickListener;

  public GameProto.UserGame getGameInfo() {
    return gameInfo;
  }

  public UserGameItem setGameInfo(GameProto.UserGame gameInfo) {
    this.gameInfo = gameInfo;
    return this;
  }

  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  public UserGameItem setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public boolean e() {
    return true;
  }

  @Override
  public boolean f() {
    return false;
  }

  /**
   * 22 has no case in MyGameAdapter. UserGameAdapter builds a UserGameHolder whatever the type.
   */
  @Override
  public int g() {
    return 22;
  }
}
