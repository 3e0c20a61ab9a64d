/*
 * Row item carrying one RecycleAccountData for MyRightsGameHolder. setGameData returns this so
 * calls can be chained.
 */
package com.ll.llgame.module.my_game.adapter.item;

import com.chad.library.a.a.c.c_2;
import com.proto.model.GameProto;

/**
 * Description : 我的权益游戏
 */
public class MyRightsGameItem extends c_2 {

  private GameProto.RecycleAccountData gameData;

  public GameProto.RecycleAccountData getGameData() {
    return gameData;
  }

  public MyRightsGameItem setGameData(
      GameProto.RecycleAccountData gameData) {
    this.gameData = gameData;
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
   * 16 matches the case in MyGameAdapter that creates MyRightsGameHolder.
   */
  @Override
  public int g() {
    return 16;
  }
}
