/*
 * Starts a Qzone share by launching the QQ activity with flag 1.
 */
package com.ll.llgame.utils.share.qq;

import com.ll.llgame.utils.share.ShareAction;

public class QQZoneShare extends QQShareLauncher implements ShareAction {

  @Override
  public void share() {
    launch(1);
  }
}
