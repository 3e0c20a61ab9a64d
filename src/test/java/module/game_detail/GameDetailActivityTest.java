package module.game_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The game detail page: reached from the discover list, filled with the game the server stand-in answers. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void aDiscoverGameOpensItsDetailFromTheServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class,
                Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
        StandIn.settle();
        clickText(main.getWindow().getDecorView(), "Star Quest");
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());

        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, next).setup().get();
        StandIn.settle();
        String shown = StandIn.texts(detail.getWindow().getDecorView(), "|");
        assertTrue(shown, shown.contains("|Star Quest|256.00K|Explore the galaxy|"));
        assertTrue(shown, shown.contains("|点评|活动|礼包|交易|"));
    }

    @Test
    public void aGameIsFoundByPackageAndAnUnknownGameShowsTheRetryState() throws Exception {
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        // by package name alone, as the main screen opens the apk-tail package's game
        ViewJumpManager.openGameDetail(main, "", "com.demo.puzzlepark", 0);
        GameDetailActivity byPackage = Robolectric.buildActivity(GameDetailActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle();
        String shown = StandIn.texts(byPackage.getWindow().getDecorView(), "|");
        assertTrue(shown, shown.contains("|Puzzle Park|128.00K|A puzzle a day|"));

        ViewJumpManager.openGameDetail(main, "Lost Game", "", 999);
        GameDetailActivity unknown = Robolectric.buildActivity(GameDetailActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle();
        shown = StandIn.texts(unknown.getWindow().getDecorView(), "|");
        assertEquals("|Lost Game|加载失败，点击重试", shown);
    }

    /** Clicks the nearest clickable view around the first TextView showing text. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
