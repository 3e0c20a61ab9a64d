/*
 * Reads the pretender flag once at creation, starts one of two screens to match it, and then
 * finishes itself.
 */
package com.ll.llgame.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.veltevio.FlamingoManager;

/**
 * The launcher: opens the main screen, or the pretender's screen when the pretender switch is on,
 * and closes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CloudSwitchManager.isPretender) {
            FlamingoManager.getInstance().launchPretender();
        } else {
            ViewJumpManager.openMainActivity(this);
        }
        // finish runs on both paths, so this screen is never left in the back stack for Back to
        // return to.
        finish();
    }
}
