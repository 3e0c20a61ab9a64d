/*
 * Fixed-type list item with no state: g() always returns 3004, d() returns true, and e() and f()
 * return false.
 */
package com.ll.llgame.module.main.view.widget;

import com.chad.library.a.a.c.c_2;

public class BannerMultiItem extends c_2 {

  @Override
  public int g() {
    return 3004;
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
}
