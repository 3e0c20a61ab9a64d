/*
 * Opens the heavy-recommend page from the main activity in Robolectric and checks its cards
 * against the answers StandIn serves. The page's texts are read as one "|"-joined string, so the
 * checks fix both the content and the order of the cards. One test claims the game's vouchers and
 * then reopens the page, one takes the try-play task and checks the redrawn earnings card, and one
 * opens a game the server does not know. Every open consumes the main activity's next started
 * intent, so it must run right after the jump.
 */
package com.ll.llgame.module.heavy_recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.LoginManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.proto.model.GameProto;

import module.game_detail.GameDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The heavy-recommend page of a game, filled from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HeavyRecommendActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Each test reads answers from this server; a claim made in one test stays in its state
        // for the class.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void theRecommendPageShowsTheGamesCardsFromTheServer() throws Exception {
        // The main activity only serves as the launcher for the jumps that open the recommend
        // page.
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        HeavyRecommendActivity page = open(main, 901, "Moon Raiders");
        String shown = StandIn.texts(page.getWindow().getDecorView(), "|");
        // each card in its holder: earnings (VIP speed-up, try-play task), tags, gift, vouchers, exclusive activity;
        // the closing tip, above the download bar
        assertTrue(shown, shown.startsWith("|额外收益|VIP加速|VIP levels raid 2x faster|") && shown.contains("|试玩奖励|"));
        assertTrue(shown, shown.contains("|仅限《Moon Raiders》游戏|游戏特点|Sci-fi|Co-op|特权礼包|Starter pack|"));
        // The vouchers card's heading is the app's voucher_name string followed by 福利.
        String vouchers = "|" + page.getString(R.string.voucher_name) + "福利|";
        assertTrue(shown, shown.contains(vouchers) && shown.contains("|满30元使用|Moon Raiders welcome voucher|"));
        assertTrue(shown, shown.contains("|满100减20|") && shown.contains("|一键领取|独家活动|Launch week|Double crystals for every raid|"
                + "更多福利，请前往游戏专区查看|"));
        // endsWith proves the game-detail button of the download bar is the page's last text.
        assertTrue(shown, shown.endsWith("|游戏详情"));

        // the one-click claim gets the user the game's vouchers; none is left to get then
        LoginManager.loginWithSalt("player01", "secret01", null);
        // The log-in must finish before the page is opened, so the page is loaded for this user.
        StandIn.settle();
        // A fresh page, opened after the log-in, holds the claim button this test taps.
        AccountSteps.withText(open(main, 901, "Moon Raiders").getWindow().getDecorView(), "一键领取").performClick();
        StandIn.settle();
        String dialog = StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "|");
        assertTrue(dialog, dialog.contains(page.getString(R.string.voucher_get_success)));
        // Reopened, the page still lists the voucher but no longer offers the one-click claim.
        shown = StandIn.texts(open(main, 901, "Moon Raiders").getWindow().getDecorView(), "|");
        assertTrue(shown, shown.contains("|Moon Raiders welcome voucher|") && !shown.contains("|一键领取|"));

        // The first page, opened before the log-in, is still alive; its detail button starts
        // GameDetailActivity for the same game.
        page.findViewById(R.id.tv_game_detail).performClick();
        Intent detail = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default 0 makes a missing extra fail this check rather than pass.
        assertEquals(901L, detail.getLongExtra("INTENT_KEY_ID", 0));
    }

    @Test
    public void takingTheTryPlayTaskRedrawsTheEarningsCardWithOneNotice() throws Exception {
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        LoginManager.loginWithSalt("player01", "secret01", null);
        StandIn.settle();
        HeavyRecommendActivity page = open(main, 901, "Moon Raiders");
        // The task's button is found by its status_0 label, the state before the task is taken.
        AccountSteps.withText(page.getWindow().getDecorView(), page.getString(R.string.try_play_task_list_status_0)).performClick();
        StandIn.settle();
        String shown = StandIn.texts(page.getWindow().getDecorView(), "|");
        // After the server accepts the task, the same button reads status_1.
        assertTrue(shown, shown.contains("|" + page.getString(R.string.try_play_task_list_status_1) + "|"));
        // The split with limit -1 keeps trailing empty pieces, so pieces minus one is the count of
        // occurrences; for example "a仅b" gives 2 pieces, so 1 occurrence. Exactly one means the
        // redraw did not add the card a second time.
        assertEquals(shown, 1, shown.split("仅限《Moon Raiders》游戏", -1).length - 1);
    }

    @Test
    public void aGameTheServerDoesNotKnowShowsNoCardsAndNoDownloadBar() throws Exception {
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        // The server knows no game 999.
        HeavyRecommendActivity page = open(main, 999, "Lost Game");
        String shown = StandIn.texts(page.getWindow().getDecorView(), "|");
        // The whole page is only the no-net state, its 刷新 button and "Recommend back", so no card
        // was drawn.
        assertEquals("|" + page.getString(R.string.state_common_no_net) + "|刷新|Recommend back", shown);
        assertEquals(View.GONE, page.findViewById(R.id.layout_download_and_game_detail).getVisibility());
    }

    /**
     * The game is given only its id and app name; everything else on the page comes from the
     * server.
     */
    private static HeavyRecommendActivity open(LLMainActivity from, long id, String name) throws InterruptedException {
        ViewJumpManager.openHeavyRecommend(from, GameProto.GameSoftData.newBuilder().setId(id)
                .setBase(GameProto.GameBase.newBuilder().setAppName(name)).build());
        // The intent is read from the launching activity's shadow, which is where this jump
        // recorded it.
        HeavyRecommendActivity page = Robolectric.buildActivity(HeavyRecommendActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        StandIn.settle();
        return page;
    }
}
