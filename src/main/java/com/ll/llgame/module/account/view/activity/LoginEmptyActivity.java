/*
 * Serves as the entry and return point for login. Started without a result code it opens
 * LoginActivity; started with a code it reports an outcome to UserCenterEngine and closes. The
 * same handling runs for the first intent in onCreate and for later intents delivered through
 * onNewIntent.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.data.helper.UserInfoManager;
import com.garrofen.utils.log.Logger;

/**
 * 登录入口
 */
public class LoginEmptyActivity extends UserBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.d("LoginEmptyActivity", "onCreate " + this);
    handleModuleIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Logger.d("LoginEmptyActivity", "onNewIntent " + this);
    handleModuleIntent(intent);
  }

  /**
   * A missing LOGIN_RESULT, or an exception while reading extras, leaves the code at 0. Example:
   * code 1 with a logged-in user reports 0, code 1 while logged out reports 1 and logs an error,
   * and code 2 is passed on as 2.
   */
  private void handleModuleIntent(Intent intent) {
    int loginModule = 0;
    try {
      loginModule = intent.getIntExtra("LOGIN_RESULT", 0);
      Logger.d("LoginEmptyActivity", "loginResult " + loginModule);
    } catch (Exception e) {
      Logger.printStackTrace("LoginEmptyActivity", e);
    }
    // without a result yet, open the login page; otherwise report the result and close
    if (loginModule == 0) {
      Intent loginIntent = new Intent(this, LoginActivity.class);
      // Each flag is copied only when present; otherwise LoginActivity falls back to its false
      // defaults.
      if (intent.hasExtra("INTENT_KEY_OF_ONLY_PHONE_REGISTER")) {
        loginIntent.putExtra("INTENT_KEY_OF_ONLY_PHONE_REGISTER", intent
            .getBooleanExtra("INTENT_KEY_OF_ONLY_PHONE_REGISTER", false));
      }
      if (intent.hasExtra("INTENT_KEY_OF_GOTO_REGISTER_DIRECTLY")) {
        loginIntent.putExtra("INTENT_KEY_OF_GOTO_REGISTER_DIRECTLY", intent
            .getBooleanExtra("INTENT_KEY_OF_GOTO_REGISTER_DIRECTLY", false));
      }
      // With CLEAR_TOP, an existing LoginActivity in the task has the activities above it removed
      // instead of a second copy being stacked on top.
      loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(loginIntent);
    } else {
      if (loginModule == 2) {
        UserCenterEngine.getInstance().onLoginResult(2);
      } else {
        if (UserInfoManager.getUserInfo().isLogined()) {
          UserCenterEngine.getInstance().onLoginResult(0);
        } else {
          UserCenterEngine.getInstance().onLoginResult(1);
          Logger.e("LoginEmptyActivity", "login fail. pay attention.pay attention.");
        }
      }
      finish();
    }
  }
}
