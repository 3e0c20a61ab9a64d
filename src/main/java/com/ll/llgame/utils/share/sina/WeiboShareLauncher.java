/*
 * Starts SinaShareCallBackActivity from the application context, with the INTENT_KEY_FROM_INVOKE
 * extra set to true; the new-task flag lets a non-activity context start it.
 */
package com.ll.llgame.utils.share.sina;

import android.content.Intent;

import com.ll.llgame.utils.share.ShareAction;
import com.garrofen.utils.AppContext;

public class WeiboShareLauncher implements ShareAction {

  @Override
  public void share() {
    Intent intent = new Intent(AppContext.getContext(), SinaShareCallBackActivity.class);
    intent.putExtra("INTENT_KEY_FROM_INVOKE", true);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getContext().startActivity(intent);
  }
}
