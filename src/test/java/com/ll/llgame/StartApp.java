package com.ll.llgame;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.server.AppServer;
import com.ll.llgame.server.ServerState;
import com.ll.llgame.view.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): the server stand-in, then the app from its launcher, and what
 * the main screen shows. Not one of the tests: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer(ServerState.seeded());
        System.setProperty("llgame.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = Shadows.shadowOf(splash).getNextStartedActivity();
        LLMainActivity activity = Robolectric.buildActivity(LLMainActivity.class, main).setup().get();
        settle();
        View tabs = activity.findViewById(R.id.activity_main_tabs_indicator);
        ViewPager pager = activity.findViewById(R.id.activity_main_tabs_viewpager);
        StringBuilder out = new StringBuilder("Main screen\nTabs:");
        texts(tabs, out, " | ");
        out.append("\nFirst tab:\n");
        texts(pager.getChildAt(pager.getCurrentItem()), out, "\n");
        System.out.println(out);
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The non-empty texts of the shown views under view, in screen order. */
    static void texts(View view, StringBuilder out, String separator) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(separator).append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out, separator);
            }
        }
    }
}
