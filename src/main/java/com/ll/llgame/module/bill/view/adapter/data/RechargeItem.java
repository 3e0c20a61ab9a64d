/*
 * Wraps one RechargeRecord for the bill list; g() returns 2, so BillAdapter builds a
 * BillRechargeHolder for it.
 */
package com.ll.llgame.module.bill.view.adapter.data;

import com.chad.library.a.a.c.c_2;
import com.proto.model.BillProto;

public class RechargeItem extends c_2 {

  private BillProto.RechargeRecord data;

  public RechargeItem(BillProto.RechargeRecord data) {
    this.data = data;
  }

  /**
   * With no record passed, data stays null and getData() returns null.
   */
  public RechargeItem() {
  }

  public BillProto.RechargeRecord getData() {
    return data;
  }

  @Override
  public int g() {
    return 2;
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
