/*
 * Holds a row view with no binding logic, extending d_2 without a type argument.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.view.View;

import com.chad.library.a.a.d_2;

public class PlaceholderHolder extends d_2 {

  public PlaceholderHolder(View itemView) {
    super(itemView);
  }
}
