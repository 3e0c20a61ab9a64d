package banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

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

/** The discover page's banners, from the server stand-in: a click opens what the banner's data says. */
@RunWith(RobolectricTestRunner.class)
public class BannerClickHandlerTest {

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
        UserInfoManager.resetUserInfo();
    }

    @Test
    public void bannersOpenTheirWebPageOrGameDetail() throws Exception {
        openMain();
        Intent web = clickShownBanner();
        assertEquals(SimpleWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://event.example/summer", web.getStringExtra("webview_url"));

        banners.setCurrentItem(banners.getCurrentItem() + 1, false);
        Intent game = clickShownBanner();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, game).setup().get();
        StandIn.settle();
        String shown = StandIn.texts(detail.getWindow().getDecorView(), "|");
        assertTrue(shown, shown.startsWith("|Knight Saga|Download|Knight Saga|64.00K|Ride to the castle|"));
    }

    @Test
    public void aBannerForUsersAsksAGuestToLogInFirst() throws Exception {
        openMain();
        // the carousel goes round: the last banner is left of the first
        banners.setCurrentItem(banners.getCurrentItem() - 1, false);
        assertEquals(LoginEmptyActivity.class.getName(), clickShownBanner().getComponent().getClassName());

        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder().setUin(10001).setLoginKey("key-10001").build(), "player01");
        Intent game = clickShownBanner();
        assertEquals(702, game.getLongExtra("INTENT_KEY_ID", 0));
    }

    private void openMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class, next).setup().get();
        StandIn.settle();
        banners = main.findViewById(R.id.view_pager);
    }

    /** Clicks the banner the carousel shows and returns the screen that the click starts. */
    private Intent clickShownBanner() {
        for (int i = 0; i < banners.getChildCount(); i++) {
            View page = banners.getChildAt(i);
            if (page.getLeft() == banners.getScrollX()) {
                page.findViewById(R.id.banner_image).performClick();
            }
        }
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
