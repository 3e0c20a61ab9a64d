/*
 * Carries one flag that chooses between the title with and without the no-game hint; setHasGame
 * returns this so the item can be built inline.
 */
package com.ll.llgame.module.my_game.adapter.item;

import com.chad.library.a.a.c.c_2;

/**
 * Description : 我的权益游戏 标题, with or without the no-game hint
 */
public class MyGameStateItem extends c_2 {

  /**
   * Defaults to false until setHasGame is called.
   */
  private boolean hasGame;

  public boolean hasGame() {
    return hasGame;
  }

  public MyGameStateItem setHasGame(boolean hasGame) {
    this.hasGame = hasGame;
    return this;
  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public boolean e() {
    return false;
  }

  @Override
  public boolean f() {
    return false;
  }

  @Override
  public int g() {
    // The value MyGameAdapter switches on to build MyRightsGameTitleHolder.
    return 15;
  }
}
