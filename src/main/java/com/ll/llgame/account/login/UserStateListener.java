/*
 * Receives the integer user-state codes that UserCenterEngine posts on the main thread.
 */
package com.ll.llgame.account.login;

public interface UserStateListener {
  void onStateChanged(int state);
}
