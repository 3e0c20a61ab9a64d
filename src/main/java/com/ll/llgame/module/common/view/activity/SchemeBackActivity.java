/*
 * An activity that finishes as soon as it is created, showing nothing of its own.
 */
package com.ll.llgame.module.common.view.activity;

import android.os.Bundle;

import com.ll.llgame.view.activity.BaseActivity;

public class SchemeBackActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
