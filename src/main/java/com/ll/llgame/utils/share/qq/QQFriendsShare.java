/*
 * Starts a QQ friends share by launching the QQ activity with flag 0.
 */
package com.ll.llgame.utils.share.qq;

import com.ll.llgame.utils.share.ShareAction;

public class QQFriendsShare extends QQShareLauncher implements ShareAction {

  @Override
  public void share() {
    launch(0);
  }
}
