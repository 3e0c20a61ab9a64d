/*
 * Gives the presenter the hosting Activity for dialogs, login and navigation without tying it to a
 * specific screen class.
 */
package com.ll.llgame.module.open_server;

import android.app.Activity;

public interface OpenServerView {

  interface ActivityProvider {

    Activity getActivity();
  }
}
