package module.game_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.LoginManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.comment.CommentActivity;
import com.ll.llgame.module.game_detail.widget.server_voucher_discount.OpenServerRemindMeGameItem;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.open_server.GameOpenServerActivity;
import com.ll.llgame.module.voucher.view.GameVoucherActivity;
import com.ll.llgame.view.activity.SplashActivity;
import com.garrofen.utils.ScreenUtils;
import com.veltevio.basic_lib.widget.CommonImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The game detail page: reached from the discover list, filled with the game the server stand-in answers; its comments
 * and activities tabs, its server and voucher entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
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

    @Test
    public void theCommentsTabShowsTheBoardStandingAndTheCommentsPostedOnTheGame() throws Exception {
        LoginManager.loginWithSalt("player01", "secret01", null);
        StandIn.settle();
        GameDetailActivity detail = open(102);
        String shown = StandIn.texts(detail.getWindow().getDecorView(), "|");
        // on the board voted on, with 1 of the 3 comments the board asks for
        assertTrue(shown, shown.contains("|player01|Love the baby dragons|"));
        assertTrue(shown, shown.contains("|Autumn vote|1|点评数|" + detail.getString(R.string.game_detail_rank_info2, "2") + "|"));

        // a comment posted from the standing's button comes first in the refreshed tab
        detail.findViewById(R.id.tv_game_detail_reward_comment).performClick();
        CommentActivity comment = AccountSteps.next(CommentActivity.class);
        ((EditText) comment.findViewById(R.id.comment_edit)).setText("Fierce fire breath");
        comment.findViewById(R.id.comment_commit_btn).performClick();
        StandIn.settle();
        shown = StandIn.texts(detail.getWindow().getDecorView(), "|");
        assertTrue(shown, shown.contains("|player01|Fierce fire breath|") && shown.contains("|Autumn vote|2|点评数|"));
        assertTrue(shown, shown.indexOf("Fierce fire breath") < shown.indexOf("Love the baby dragons"));
    }

    @Test
    public void theActivitiesTabShowsTheGamesActivities() throws Exception {
        GameDetailActivity detail = open(102);
        AccountSteps.withText(detail.getWindow().getDecorView(), "活动").performClick();
        StandIn.settle();
        String shown = StandIn.texts(detail.getWindow().getDecorView(), "|");
        assertTrue(shown, shown.matches("(?s).*\\|活动  Dragon hatching week\\|.*\\|活动  Dragon race cup\\|.*"));

        GameDetailActivity none = open(901);
        AccountSteps.withText(none.getWindow().getDecorView(), "活动").performClick();
        StandIn.settle();
        shown = StandIn.texts(none.getWindow().getDecorView(), "|");
        assertTrue(shown, shown.contains("|精彩内容，敬请期待"));
    }

    @Test
    public void theServerAndVoucherEntriesOpenTheirScreens() throws Exception {
        GameDetailActivity detail = open(101);
        String voucher = detail.getString(R.string.voucher_name);
        String shown = StandIn.texts(detail.getWindow().getDecorView(), "|");
        // the server that opens next; the vouchers still to get (none is left of a third)
        assertTrue(shown, shown.contains("|新服：Star S3|" + voucher + "(2)|Star Quest welcome voucher|"));
        clickText(detail.getWindow().getDecorView(), "Star Quest welcome voucher");
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameVoucherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101L, next.getLongExtra("KEY_INTENT_GAME_ID", 0));
        clickText(detail.getWindow().getDecorView(), "新服：Star S3");
        next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameOpenServerActivity.class.getName(), next.getComponent().getClassName());

        // a game with neither shows the empty texts, and there is no voucher to get
        GameDetailActivity none = open(1201);
        shown = StandIn.texts(none.getWindow().getDecorView(), "|");
        assertTrue(shown, shown.contains("|未获取到开服信息|开服通知我|" + voucher + "|折扣之后再打折|"));
        clickText(none.getWindow().getDecorView(), "折扣之后再打折");
        StandIn.settle();
        assertEquals("暂无可领" + voucher, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remindMeOfServersShowsTheGamesRecommendedBesideWithTheirIcons() throws Exception {
        GameDetailActivity detail = open(1201);
        clickText(detail.getWindow().getDecorView(), "开服通知我");
        StandIn.settle();
        View game = find(detail.getWindow().getDecorView(), "Dragon Tales");
        while (!(game instanceof OpenServerRemindMeGameItem)) {
            game = (View) game.getParent();
        }
        assertEquals(StandIn.server.state().base + "/images/dragontales.png",
                ((CommonImageView) game.findViewById(R.id.open_server_remind_me_game_item_icon)).getUrl());
    }

    @Test
    public void theTradeTabsTitleRowIsSpacedFromTheGoodsAndKeepsItsBackground() throws Exception {
        GameDetailActivity detail = open(1001);
        AccountSteps.withText(detail.getWindow().getDecorView(), "交易").performClick();
        StandIn.settle();
        View title = find(detail.getWindow().getDecorView(), "小号交易");
        while (!(title.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            title = (View) title.getParent();
        }
        assertEquals(ScreenUtils.dpToPxInt(detail, 5), ((RecyclerView.LayoutParams) title.getLayoutParams()).bottomMargin);
        assertNull(title.getBackground());
    }

    /** The detail page of the game, as a game list opens it. */
    private static GameDetailActivity open(long id) throws InterruptedException {
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        ViewJumpManager.openGameDetail(main, "", "", id);
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.settle();
        return detail;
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
