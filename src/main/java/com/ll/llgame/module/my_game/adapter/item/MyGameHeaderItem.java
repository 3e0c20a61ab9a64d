/*
 * Has no fields, so every instance is the same; only its view type tells the adapter which holder
 * to build for the header strip.
 */
package com.ll.llgame.module.my_game.adapter.item;

import com.chad.library.a.a.c.c_2;

/**
 * Description : 我的游戏 顶部 tab (recycle, exchange and report entrances)
 */
public class MyGameHeaderItem extends c_2 {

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
    // The value MyGameAdapter switches on to build MyRightsGameTopTabHolder.
    return 14;
  }
}
