/*
 * Builds a text view in code, centred horizontally, and places it in the content area that
 * TitledActivity provides.
 */
package com.ll.llgame.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.garrofen.utils.AppContext;
import com.ll.llgame.R;

/**
 * About the app: its name and version.
 */
public class AboutUsActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPage("关于我们");
        TextView info = new TextView(this);
        info.setGravity(Gravity.CENTER_HORIZONTAL);
        // Gives two lines: the app name, then "版本 " followed by whatever version name AppContext
        // reports at run time.
        info.setText(getString(R.string.app_name) + "\n" + "版本 " + AppContext.getVersionName(this));
        content.addView(info);
    }
}
