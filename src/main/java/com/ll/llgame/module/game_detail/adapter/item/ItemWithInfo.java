/*
 * Wraps one ActivityProto.ActivityInfo for a row of type 21, the only type ActivityNoticeAdapter
 * accepts.
 */
package com.ll.llgame.module.game_detail.adapter.item;

import com.proto.model.ActivityProto;

public class ItemWithInfo extends com.chad.library.a.a.c.c_2 {
  private ActivityProto.ActivityInfo info;

  public ItemWithInfo(ActivityProto.ActivityInfo info) {
    this.info = info;
  }

  /**
   * Leaves info null, so getInfo returns null for items built this way.
   */
  public ItemWithInfo() {

  }

  public ActivityProto.ActivityInfo getInfo() {
    return info;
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

  @Override
  public int g() {
    return 21;
  }
}
