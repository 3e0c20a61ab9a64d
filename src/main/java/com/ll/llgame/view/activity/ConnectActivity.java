/*
 * Works in two steps. First, the caller uses buildIntent to resolve a page name against the
 * activities declared for this package, then packs the full class name and the raw parameter
 * string into an intent for this activity. When that intent runs, onCreate turns the JSON
 * parameters into string extras, starts the resolved screen and finishes at once, showing nothing
 * of its own.
 */
package com.ll.llgame.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Opens one of the app's screens for a web page: the page name is the screen's class name, and
 * the page's parameters become the screen's string extras.
 */
public class ConnectActivity extends Activity {

    private static final String KEY_TARGET = "INTENT_KEY_CONNECT_TARGET";
    private static final String KEY_PARAMS = "INTENT_KEY_CONNECT_PARAMS";

    /**
     * Null when the app has no screen of that name.
     */
    public static Intent buildIntent(Context context, String pageName, String pageParams) {
        String target = findActivity(context, pageName);
        if (target == null) {
            return null;
        }
        return new Intent(context, ConnectActivity.class)
                .putExtra(KEY_TARGET, target)
                .putExtra(KEY_PARAMS, pageParams);
    }

    /**
     * Matches the full class name or a simple-name suffix, and the first declared match wins. For
     * example, "LargeViewActivity" matches "com.ll.llgame.view.activity.LargeViewActivity". The
     * leading dot keeps "ViewActivity" from matching "SimpleWebViewActivity".
     */
    private static String findActivity(Context context, String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    if (info.name.equals(pageName) || info.name.endsWith("." + pageName)) {
                        return info.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String target = getIntent().getStringExtra(KEY_TARGET);
        if (target != null) {
            // With this as context, the class name is resolved inside this app's own package.
            Intent intent = new Intent().setClassName(this, target);
            String params = getIntent().getStringExtra(KEY_PARAMS);
            if (!TextUtils.isEmpty(params)) {
                try {
                    JSONObject json = new JSONObject(params);
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // optString turns every value into text, so {"id":5} gives the string
                        // extra "id" = "5". The target screen must read such values with
                        // getStringExtra.
                        intent.putExtra(key, json.optString(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startActivity(intent);
        }
        // Reached on every path, a missing target included, so this activity never stays open.
        finish();
    }
}
