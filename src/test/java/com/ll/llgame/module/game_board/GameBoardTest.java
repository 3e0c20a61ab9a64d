/*
 * Walks the game-board screens in Robolectric against StandIn, which is started once for the class
 * and stopped after it. Each screen is reached by a tap, and open then builds the activity from
 * the intent that the tap started. The test reads each screen's list as one "|"-joined string and
 * checks which boards and games appear and in what order. The steps must run in sequence: the past
 * boards, then one board's ranked games, then the board being voted on.
 */
package com.ll.llgame.module.game_board;

import static com.ll.llgame.ListsTestSupport.allTexts;
import static com.ll.llgame.ListsTestSupport.rowWith;
import static com.ll.llgame.ListsTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_board.view.activity.GameBoardHistoryDetailActivity;
import com.ll.llgame.module.game_board.view.activity.GameBoardHistoryListActivity;
import com.ll.llgame.module.game_board.view.activity.GameBoardVotingDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Game boards: the past boards, one board's ranked games and the board being voted on, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Every test in the class shares this one start, so nothing in the tests may leave it
        // stopped.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * Takes the application's next started intent, so it must be called right after the step that
     * launched the screen. The assertion fails if some other activity was started. setup drives
     * the activity to resumed, and settle runs before the caller reads the views.
     */
    private static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StandIn.settle();
        return activity;
    }

    @Test
    public void pastBoardsOpenTheirRankedGamesAndTheBoardBeingVotedOn() throws Exception {
        startApp(false);

        ViewJumpManager.openGameBoardHistory();
        GameBoardHistoryListActivity history = open(GameBoardHistoryListActivity.class);
        RecyclerView boards = history.findViewById(R.id.recycler_view_game_board_history_list);
        String shown = allTexts(boards, "|");
        // String.matches must match the whole string, hence the leading and trailing .*; the
        // pattern also fixes the order, summer's board above spring's.
        assertTrue(shown, shown.matches(".*Best of summer.*Best of spring.*"));
        // The board still being voted on must not be listed among the past boards.
        assertFalse(shown, shown.contains("Vote for autumn"));

        // rowWith gives the row holding that text; its click starts the board's detail, which open
        // picks up next.
        rowWith(boards, "Best of summer").performClick();
        GameBoardHistoryDetailActivity board = open(GameBoardHistoryDetailActivity.class);
        shown = allTexts((RecyclerView) board.findViewById(R.id.recycler_view_game_board_previous), "|");
        assertTrue(shown, shown.matches(".*Dragon Tales.*Star Quest.*Puzzle Park.*"));
        // This past board's page carries a header naming the current vote, and a tap on its root
        // opens that vote.
        assertEquals("Autumn vote", ((android.widget.TextView) board.findViewById(R.id.title_game_board_previous)).getText());

        board.findViewById(R.id.root_game_board_previous).performClick();
        GameBoardVotingDetailActivity voting = open(GameBoardVotingDetailActivity.class);
        shown = allTexts((RecyclerView) voting.findViewById(R.id.recycler_view_game_board), "|");
        // Ranks and games must come in this order: the vote's title, NO.1 Moon Raiders, then NO.2
        // Dragon Tales.
        assertTrue(shown, shown.matches(".*Vote for autumn.*NO.1.*Moon Raiders.*NO.2.*Dragon Tales.*"));
        // Puzzle Park is ranked on the summer board but must not carry over to the voting board.
        assertFalse(shown, shown.contains("Puzzle Park"));
    }
}
