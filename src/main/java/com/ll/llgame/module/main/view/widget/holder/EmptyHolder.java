/*
 * Wraps a row view without binding any data or listeners.
 */
package com.ll.llgame.module.main.view.widget.holder;

import android.view.View;

import com.chad.library.a.a.d_2;

public class EmptyHolder extends d_2 {

  public EmptyHolder(View v) {
    super(v);
  }
}
