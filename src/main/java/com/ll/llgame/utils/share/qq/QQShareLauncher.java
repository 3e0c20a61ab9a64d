/*
 * Opens QQShareCallBackActivity from the application context with the given flag, 0 for friends or
 * 1 for Qzone.
 */
package com.ll.llgame.utils.share.qq;

import android.content.Intent;

import com.garrofen.utils.AppContext;

public class QQShareLauncher {
  public void launch(int flag) {
    Intent intent = new Intent(AppContext.getContext(), QQShareCallBackActivity.class);
    intent.putExtra("flag", flag);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getContext().startActivity(intent);
  }
}
