/*
 * Wraps one ConsumeRecord as a list item; g() returns 1, which BillAdapter maps to
 * BillConsumeHolder.
 */
package com.ll.llgame.module.bill.view.adapter.data;

import com.chad.library.a.a.c.c_2;
import com.proto.model.BillProto;

public class ConsumeItem extends c_2 {
  private BillProto.ConsumeRecord data;

  public ConsumeItem(BillProto.ConsumeRecord data) {
    this.data = data;
  }

  /**
   * Leaves data null, so getData() on such an item returns null.
   */
  public ConsumeItem() {
  }

  public BillProto.ConsumeRecord getData() {
    return data;
  }

  @Override
  public int g() {
    return 1;
  }

  @Override
  public boolean e() {
    return true;
  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public boolean f() {
    return false;
  }
}
