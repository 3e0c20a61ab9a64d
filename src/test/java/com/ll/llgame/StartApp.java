/*
 * Runs the app the way AppStartTest does, from SplashActivity to LLMainActivity against a seeded
 * AppServer, but asserts nothing. After settling, it prints the tab bar labels and the texts of
 * the current pager page to standard output, so the main screen can be seen from the command line.
 */
package com.ll.llgame;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The start command (see README): the server stand-in, then the app from its launcher, and what
 * the main screen shows. Not one of the tests: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the splash started is reused as is, so any extras the splash put on it reach
        // the main activity.
        Intent main = Shadows.shadowOf(splash).getNextStartedActivity();
        LLMainActivity activity = Robolectric.buildActivity(LLMainActivity.class, main).setup().get();
        StandIn.settle();
        View tabs = activity.findViewById(R.id.activity_main_tabs_indicator);
        ViewPager pager = activity.findViewById(R.id.activity_main_tabs_viewpager);
        // Tab labels are joined with " | " on one line. Each page text starts on its own line
        // because the separator is a newline.
        System.out.println("Main screen\nTabs:" + StandIn.texts(tabs, " | ")
                + "\nFirst tab:" + StandIn.texts(pager.getChildAt(pager.getCurrentItem()), "\n"));
    }
}
