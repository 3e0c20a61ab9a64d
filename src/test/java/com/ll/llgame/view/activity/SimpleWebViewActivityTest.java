package com.ll.llgame.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import config.WebUrls;

/** A web page opened the way the app opens one (ViewJumpManager.openWebView), under its title. */
@RunWith(RobolectricTestRunner.class)
public class SimpleWebViewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void openWebViewShowsThePageUnderItsTitle() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class, next).setup().get();

        ViewJumpManager.openWebView(main, "常见问题", WebUrls.URL_QUESTION);
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        SimpleWebViewActivity web = Robolectric.buildActivity(SimpleWebViewActivity.class, page).setup().get();

        assertEquals("|常见问题", StandIn.texts(web.titleBar, "|"));
        assertEquals(StandIn.server.state().base + "/url_question", Shadows.shadowOf(web.webView).getLastLoadedUrl());

        // no address: nothing to show
        ViewJumpManager.openWebView(main, "常见问题", "");
        page = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(SimpleWebViewActivity.class, page).setup().get().isFinishing());
    }
}
