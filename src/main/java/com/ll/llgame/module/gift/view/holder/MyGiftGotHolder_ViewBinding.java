/*
 * Looks up each view the holder declares by id and stores it on the holder's fields; unbind clears
 * those same fields so the holder no longer references the views. findRequiredViewAsType fails,
 * naming the field in its message, when a view is missing or has the wrong type.
 */
package com.ll.llgame.module.gift.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;

public class MyGiftGotHolder_ViewBinding implements Unbinder {
  private MyGiftGotHolder target;

  public MyGiftGotHolder_ViewBinding(MyGiftGotHolder target, View source) {
    this.target = target;

    target.mGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'mGiftIcon'", CommonImageView.class);
    target.mGiftTitle = Utils.findRequiredViewAsType(source, R.id.tv_gift_title, "field 'mGiftTitle'", TextView.class);
    target.mGiftDateKey = Utils.findRequiredViewAsType(source, R.id.tv_gift_date_key, "field 'mGiftDateKey'", TextView.class);
    target.mGiftDate = Utils.findRequiredViewAsType(source, R.id.tv_gift_date_value, "field 'mGiftDate'", TextView.class);
    target.mGiftCode = Utils.findRequiredViewAsType(source, R.id.tv_gift_code_value, "field 'mGiftCode'", TextView.class);
    target.mGiftBtn = Utils.findRequiredViewAsType(source, R.id.gift_btn, "field 'mGiftBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    MyGiftGotHolder target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including the date label.
    target.mGiftIcon = null;
    target.mGiftTitle = null;
    target.mGiftDateKey = null;
    target.mGiftDate = null;
    target.mGiftCode = null;
    target.mGiftBtn = null;
  }
}
