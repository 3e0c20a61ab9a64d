/*
 * A share action that only logs a message and sends nothing anywhere.
 */
package com.ll.llgame.utils.share.none;

import com.ll.llgame.utils.share.ShareAction;
import com.garrofen.utils.log.Logger;

public class NoneShare implements ShareAction {
  @Override
  public void share() {
    Logger.info("ShareNone", "Share Nothings");
  }
}
