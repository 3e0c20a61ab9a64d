/*
 * Makes the whole row clickable in the constructor. Any tap starts login through UserCenterEngine
 * with a null callback and reports event 2160. No item data is bound.
 */
package com.ll.llgame.module.main.view.widget.holder;

import android.view.View;

import com.chad.library.a.a.d_2;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.module.main.model.EntranceItem;
import com.veltevio.datareport.DataReport;

/**
 * 我的 未登录
 */
public class EntranceHolder extends d_2<EntranceItem> implements View.OnClickListener {

  public EntranceHolder(View view) {
    super(view);
    view.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    UserCenterEngine.getInstance().login(b_4, (LoginCallback) null);
    DataReport.getInstance().newEvent().send(2160);
  }
}
