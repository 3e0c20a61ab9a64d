package com.ll.llgame.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.ListsTestSupport;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.utils.share.sina.SinaShareCallBackActivity;
import com.garrofen.widget.BaseJsManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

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

    /** The web page of the activity tab, which the app binds to its bridge. */
    private static WebView activityTabPage() throws Exception {
        LLMainActivity main = ListsTestSupport.startApp(false);
        AccountSteps.withText(main.findViewById(R.id.activity_main_tabs_indicator), "分享").performClick();
        StandIn.settle();
        main.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        ViewPager pager = main.findViewById(R.id.activity_main_tabs_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(R.id.activity_fragment_webview);
    }

    @Test
    public void onlyTheAppServersPagesReachTheBridge() throws Exception {
        WebView page = activityTabPage();
        BaseJsManager.Bridge bridge = (BaseJsManager.Bridge) Shadows.shadowOf(page).getJavascriptInterface("llgame");
        bridge.invoke("query", "", "onUser");
        StandIn.settle();
        String answer = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:void((function(){onUser(200,{\"login_Key\""));

        // a link takes the view to another site, which asks for the same
        page.loadUrl("https://elsewhere.example/");
        bridge.invoke("query", "", "onUser");
        StandIn.settle();
        assertEquals("https://elsewhere.example/", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPageSharedToWeiboHearsItCancelled() throws Exception {
        WebView page = activityTabPage();

        // the page asks to share; the user picks Weibo in the share dialog
        ((BaseJsManager.Bridge) Shadows.shadowOf(page).getJavascriptInterface("llgame")).invoke("share",
                "{\"shareIcon\":\"\",\"shareTitle\":\"Summer event\",\"shareContent\":\"Join us\",\"shareUrl\":\"https://event.example/summer\"}",
                "onShared");
        StandIn.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String channels = StandIn.texts(dialog.getWindow().getDecorView(), "|");
        assertTrue(channels, channels.endsWith("|Share to QQ friends|Share to Weibo"));
        dialog.findViewById(R.id.widget_share_btn_weibo).performClick();
        SinaShareCallBackActivity weibo = AccountSteps.next(SinaShareCallBackActivity.class);
        StandIn.settle();

        assertTrue(weibo.isFinishing());
        assertFalse(dialog.isShowing());
        assertEquals("javascript:onShared({\"result\":2,\"channel\":5})", Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
