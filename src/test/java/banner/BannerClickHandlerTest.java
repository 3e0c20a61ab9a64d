/*
 * Robolectric tests that start the app from SplashActivity against the StandIn server. They click
 * the home page's banners, quick entrances, pop-up ad and float ad, and check the Intent that each
 * click starts. The server is started once for the class and stopped after it, and each test logs
 * out when it ends so a login does not carry into the next test. Every test must call openMain
 * first, because that call sets main and banners. clickShownBanner and next read the Intents
 * queued by the shadow application, in the order they were started.
 */
package banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ll.llgame.ListsTestSupport;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.account.view.activity.LoginEmptyActivity;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.ll.llgame.view.activity.SplashActivity;
import com.proto.model.AccountGameProto;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import module.game_detail.GameDetailActivity;

/**
 * The discover page's banners and quick entrances and the main screen's ads, from the server stand-in: a click opens
 * what the banner's data says.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerClickHandlerTest {

    private LLMainActivity main;
    private ViewPager banners;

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
        // This clears the user set by updateFromLogin, so the next test begins as a guest.
        UserInfoManager.resetUserInfo();
    }

    @Test
    public void bannersOpenTheirWebPageOrGameDetail() throws Exception {
        openMain();
        Intent web = clickShownBanner();
        assertEquals(SimpleWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://event.example/summer", web.getStringExtra("webview_url"));

        // This moves one page right without animation, so the next clickShownBanner finds the
        // second banner at the pager's scroll offset.
        banners.setCurrentItem(banners.getCurrentItem() + 1, false);
        Intent game = clickShownBanner();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, game).setup().get();
        // This lets the detail screen's requests answer before its texts are read.
        StandIn.settle();
        String shown = StandIn.texts(detail.getWindow().getDecorView(), "|");
        // shown is passed as the failure message, so a failure prints every text in the window
        // joined by "|".
        assertTrue(shown, shown.startsWith("|Knight Saga|Download|Knight Saga|64.00K|Ride to the castle|"));
    }

    @Test
    public void aBannerForUsersAsksAGuestToLogInFirst() throws Exception {
        openMain();
        // the carousel goes round: the last banner is left of the first
        banners.setCurrentItem(banners.getCurrentItem() - 1, false);
        assertEquals(LoginEmptyActivity.class.getName(), clickShownBanner().getComponent().getClassName());

        // After logging in, the same banner opens a game, which the test checks by the id extra
        // 702.
        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder().setUin(10001).setLoginKey("key-10001").build(), "player01");
        Intent game = clickShownBanner();
        assertEquals(702, game.getLongExtra("INTENT_KEY_ID", 0));
    }

    @Test
    public void quickEntrancesOpenWhatTheirDataSays() throws Exception {
        openMain();
        RecyclerView page = main.findViewById(R.id.fragment_home_page);
        ListsTestSupport.allTexts(page, "|");
        RecyclerView entrances = page.findViewById(R.id.quick_entrance_layout);
        // The home data supplies two entrances. The first opens a game by id and the second opens
        // a web page.
        assertEquals(2, entrances.getChildCount());
        entrances.getChildAt(0).findViewById(R.id.quick_entrance_item).performClick();
        assertEquals(101, next().getLongExtra("INTENT_KEY_ID", 0));
        entrances.getChildAt(1).findViewById(R.id.quick_entrance_item).performClick();
        assertEquals("https://event.example/autumn", next().getStringExtra("webview_url"));
    }

    @Test
    public void theMainScreensPopUpAndFloatAdsOpenWhatTheirDataSays() throws Exception {
        openMain();
        View popUp = main.findViewById(R.id.gp_game_main_big_ad_root);
        assertEquals(View.VISIBLE, popUp.getVisibility());
        main.findViewById(R.id.gp_game_main_ad_big_image).performClick();
        assertEquals(102, next().getLongExtra("INTENT_KEY_ID", 0));
        // The click on the big image also hides the pop-up.
        assertEquals(View.GONE, popUp.getVisibility());

        View floatAd = main.findViewById(R.id.iv_float_ad);
        assertEquals(View.VISIBLE, floatAd.getVisibility());
        floatAd.performClick();
        assertEquals("https://event.example/draw", next().getStringExtra("webview_url"));

        // the pop-up shows once a day
        openMain();
        assertEquals(View.GONE, main.findViewById(R.id.gp_game_main_big_ad_root).getVisibility());
    }

    private void openMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The Intent that the splash screen started is used to build the main screen, so the main
        // screen begins with the extras the splash passed.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        // the launcher shows while the app's start requests (the home config and its ads) answer
        StandIn.settle();
        main = Robolectric.buildActivity(LLMainActivity.class, next).setup().get();
        StandIn.settle();
        banners = main.findViewById(R.id.view_pager);
    }

    private static Intent next() {
        // getNextStartedActivity removes the Intent it returns, so each call gives the next
        // started screen, and null once none is left.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the banner the carousel shows and returns the screen that the click starts. */
    private Intent clickShownBanner() {
        // The page whose left edge equals the pager's scroll offset is the one on screen. If no
        // page matches, nothing is clicked and next() returns whatever was already queued, or
        // null.
        for (int i = 0; i < banners.getChildCount(); i++) {
            View page = banners.getChildAt(i);
            if (page.getLeft() == banners.getScrollX()) {
                page.findViewById(R.id.banner_image).performClick();
            }
        }
        return next();
    }
}
