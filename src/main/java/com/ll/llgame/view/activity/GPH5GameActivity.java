/*
 * Adapts SimpleWebViewActivity's page for a game: the orientation is fixed before the parent
 * builds the page, and full screen is applied afterwards.
 */
package com.ll.llgame.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * An H5 game's page ("webview_url"), upright or sideways by "INTENT_KEY_H5_GAME_ORIENTATION"
 * (true: upright), full screen without the title bar when "INTENT_KEY_H5_GAME_IS_FULL_SCREEN".
 */
public class GPH5GameActivity extends SimpleWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults to true, so without the extra the page is upright.
        boolean vertical = getIntent().getBooleanExtra("INTENT_KEY_H5_GAME_ORIENTATION", true);
        // Requested before super.onCreate, so the page is built in the chosen orientation.
        setRequestedOrientation(vertical ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("INTENT_KEY_H5_GAME_IS_FULL_SCREEN", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // titleBar is still null when the parent finished early for lack of a URL, hence the
            // check.
            if (titleBar != null) {
                titleBar.setVisibility(View.GONE);
            }
        }
    }
}
