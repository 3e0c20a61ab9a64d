/*
 * Carries one banner proto item and one click listener as a list entity. The overridden d, e and f
 * return the fixed flags true, false and false, and g returns the fixed type 3007.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;

import com.chad.library.a.a.c.c_2;
import com.proto.model.BannerProto;

public class MainItemEntity extends c_2 {

  private BannerProto.BannerItem data;
  private View.OnClickListener clickListener;

  public BannerProto.BannerItem getData() {
    return data;
  }

  /**
   * Returns this instance so that setData and setClickListener can be chained while building the
   * entity.
   */
  public MainItemEntity setData(BannerProto.BannerItem data) {
    this.data = data;
    return this;
  }

  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  public MainItemEntity setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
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

  // 条目类型
  @Override
  public int g() {
    return 3007;
  }
}
