package com.ll.llgame.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Base64;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ll.llgame.ListsTestSupport;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.account.view.activity.LoginEmptyActivity;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.activity.SplashActivity;
import com.proto.model.AccountGameProto;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import config.WebUrls;

/** The main screen's tabs: each tab's page, the mine tab for a user and a guest, the discover tab's categories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MainTabsTest {

    private ActivityController<LLMainActivity> mainController;
    private LLMainActivity main;
    private ViewPager tabPager;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @After
    public void logOut() {
        UserInfoManager.resetUserInfo();
    }

    @Test
    public void eachTabShowsItsPageAndTheMineTabOffersAGuestTheLogIn() throws Exception {
        openMain();
        assertEquals(WebUrls.ACTIVITY_URL, sharePageUrl());
        assertTrue(StandIn.texts(clickTab("交易"), "|").contains("|Sort type of benefit descending"));

        View mine = clickTab("我的");
        String shown = StandIn.texts(mine, "|");
        assertTrue(shown, shown.startsWith("|Main mine login now|0|Mine tab voucher|0|Gift|0|Common reservation|0.00|Wallet|"));
        find(mine, "Main mine login now").performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginEmptyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheUsersProfileFromTheServerWhileTheLogInHolds() throws Exception {
        logIn("key-10001");
        openMain();
        String shown = StandIn.texts(clickTab("我的"), "|");
        assertTrue(shown, shown.startsWith("|Growth value 1250|3|Mine tab voucher|7|Gift|99+|Common reservation|36.50|Wallet|"));
        assertTrue(shown, shown.contains("|VIP2|"));
        String url = sharePageUrl();
        assertTrue(url, url.startsWith(WebUrls.ACTIVITY_URL + "?params="));
        String params = new String(Base64.decode(Uri.parse(url).getQueryParameter("params"), Base64.DEFAULT));
        assertTrue(params, params.startsWith("uin=10001&loginKey=key-10001&"));

        // a log-in key the server no longer knows: 1001, and the header keeps its placeholders
        logIn("key-of-an-old-log-in");
        openMain();
        shown = StandIn.texts(clickTab("我的"), "|");
        assertTrue(shown, shown.startsWith("|0|Mine tab voucher|0|Gift|0|Common reservation|0.00|Wallet|"));
        assertFalse(shown, shown.contains("VIP"));
    }

    @Test
    public void aClosedMineTabNoLongerTakesTheUnreadCounts() throws Exception {
        openMain();
        View dot = clickTab("我的").findViewById(R.id.mine_tab_entrance_msg).findViewById(R.id.mine_tab_entrance_red_dot);
        assertEquals(View.GONE, dot.getVisibility());
        mainController.pause().stop().destroy();
        EventBus.getDefault().post(new CommonData.SizeInfo().setWidth(1));
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void categoryTabListsTodaysNewServersThenTheCategorysOtherGames() throws Exception {
        openMain();
        ViewPager categories = main.findViewById(R.id.discover_fragment_view_pager);
        find(main.findViewById(R.id.discover_fragment_category_tab), "Role playing").performClick();
        StandIn.settle();
        // a game row names the game, its short description and its next server (the date aside)
        assertEquals("|今日新服|Download|Star Quest|Explore the galaxy|2.1.0|Star S3|Download|Knight Saga|Ride to the castle|1.2.0"
                + "|Knight S1|全部游戏|Download|Star Quest|Explore the galaxy|2.1.0|Star S3|Download|Dragon Tales|Raise your own dragon"
                + "|1.4.2|Download|Knight Saga|Ride to the castle|1.2.0|Knight S1|Download|Castle Siege|Hold the walls|0.9.1"
                + "|Download|Moon Raiders|Raid the moon base|0.9.0", categoryPage(categories));

        find(main.findViewById(R.id.discover_fragment_category_tab), "Puzzle").performClick();
        StandIn.settle();
        assertEquals("|今日新服|Download|Puzzle Park|A puzzle a day|3.0.0|Puzzle S1|全部游戏|Download|Puzzle Park|A puzzle a day|3.0.0"
                + "|Puzzle S1|Download|Ocean Farm|Farm under the sea|0.1.0", categoryPage(categories));
    }

    private static String categoryPage(ViewPager categories) {
        return ListsTestSupport.allTexts(ListsTestSupport.firstList(page(categories)), "|").replaceAll("\\|\\d+月\\d+日", "");
    }

    private void openMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        mainController = Robolectric.buildActivity(LLMainActivity.class, next).setup();
        main = mainController.get();
        StandIn.settle();
        tabPager = main.findViewById(R.id.activity_main_tabs_viewpager);
    }

    /** Stores a log-in of user 10001 as the app does after signing in. */
    private static void logIn(String key) {
        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder().setUin(10001).setLoginKey(key).build(), "player01");
    }

    private View clickTab(String title) throws InterruptedException {
        find(main.findViewById(R.id.activity_main_tabs_indicator), title).performClick();
        StandIn.settle();
        return page(tabPager);
    }

    /** The address the share tab's page loads, on the first frame drawn after the tab is shown. */
    private String sharePageUrl() throws InterruptedException {
        View share = clickTab("分享");
        // Robolectric draws no frames: run the frame's pre-draw pass
        main.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        return Shadows.shadowOf((WebView) share.findViewById(R.id.activity_fragment_webview)).getLastLoadedUrl();
    }

    private static View page(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
