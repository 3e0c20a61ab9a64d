package com.ll.llgame.module.heavy_recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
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

/** The heavy-recommend page of a game, filled from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HeavyRecommendActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void theRecommendPageShowsTheGamesCardsFromTheServer() throws Exception {
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        HeavyRecommendActivity page = open(main, 901, "Moon Raiders");
        String shown = StandIn.texts(page.getWindow().getDecorView(), "|");
        // the game's tags, its exclusive activity and the closing tip, above the download bar
        assertTrue(shown, shown.contains("|游戏特点|Sci-fi|Co-op|独家活动|Launch week|Double crystals for every raid|"
                + "更多福利，请前往游戏专区查看|"));
        assertTrue(shown, shown.endsWith("|游戏详情"));

        page.findViewById(R.id.tv_game_detail).performClick();
        Intent detail = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(901L, detail.getLongExtra("INTENT_KEY_ID", 0));
    }

    @Test
    public void aGameTheServerDoesNotKnowShowsNoCardsAndNoDownloadBar() throws Exception {
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        HeavyRecommendActivity page = open(main, 999, "Lost Game");
        String shown = StandIn.texts(page.getWindow().getDecorView(), "|");
        assertEquals("|" + page.getString(R.string.state_common_no_net) + "|刷新|Recommend back", shown);
        assertEquals(View.GONE, page.findViewById(R.id.layout_download_and_game_detail).getVisibility());
    }

    private static HeavyRecommendActivity open(LLMainActivity from, long id, String name) throws InterruptedException {
        ViewJumpManager.openHeavyRecommend(from, GameProto.GameSoftData.newBuilder().setId(id)
                .setBase(GameProto.GameBase.newBuilder().setAppName(name)).build());
        HeavyRecommendActivity page = Robolectric.buildActivity(HeavyRecommendActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        StandIn.settle();
        return page;
    }
}
