package com.ll.llgame.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ll.llgame.data.helper.ViewJumpManager;

/**
 * The launcher: opens the main screen and closes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewJumpManager.openMainActivity(this);
        finish();
    }
}
