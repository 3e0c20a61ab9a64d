package com.ll.llgame.module.my_game;

import static com.ll.llgame.ListsTestSupport.allTexts;
import static com.ll.llgame.ListsTestSupport.cancel;
import static com.ll.llgame.ListsTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.my_game.view.UserGameListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** My games: the games the logged-in user played, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserGameListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    private static UserGameListActivity openMyGames(boolean logInElsewhere) throws Exception {
        LLMainActivity main = startApp(true);
        if (logInElsewhere) {
            // the account logs in on another device: the app's log-in key stops working
            StandIn.server.state().logIn(StandIn.server.state().findByAccount("player01"));
        }
        ViewJumpManager.openUserGameList();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UserGameListActivity.class.getName(), intent.getComponent().getClassName());
        UserGameListActivity games = Robolectric.buildActivity(UserGameListActivity.class, intent).setup().get();
        StandIn.settle();
        return games;
    }

    @Test
    public void myGamesListsThePlayedGamesLatestFirst() throws Exception {
        UserGameListActivity games = openMyGames(false);
        String shown = allTexts((RecyclerView) games.findViewById(R.id.user_game_list_recycle_view), "|");
        assertTrue(shown, shown.matches(".*\\|Star Quest\\|.*\\|Puzzle Park\\|.*"));
        assertFalse(shown, shown.contains("Dragon Tales"));
    }

    @Test
    public void anExpiredLogInAsksForANewOne() throws Exception {
        UserGameListActivity games = openMyGames(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = StandIn.texts(dialog.getWindow().getDecorView(), "|");
        assertTrue(shown, shown.contains(games.getString(R.string.dialog_relogin_content)));
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        cancel(dialog);
    }
}
