/*
 * Checks two lists of a user's games against the StandIn server: the user game list opened through
 * ViewJumpManager, and the game rights page reached from the main screen's mine tab. openMyGames
 * builds the launched activity from the intent that the main activity recorded, and can first have
 * the server log the same account in again so that the app's key goes stale. gameRights logs in
 * through LoginManager and walks the tabs by their labels. Each result is read as the whole list's
 * text joined with |.
 */
package com.ll.llgame.module.my_game;

import static com.ll.llgame.ListsTestSupport.allTexts;
import static com.ll.llgame.ListsTestSupport.cancel;
import static com.ll.llgame.ListsTestSupport.firstList;
import static com.ll.llgame.ListsTestSupport.startApp;
import static com.ll.llgame.ListsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.LoginManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.my_game.view.MyGameActivity;
import com.ll.llgame.module.my_game.view.UserGameListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** My games and game rights: the games the logged-in user played (with the user's accounts in them), from the stand-in. */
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
        // With true the app starts already logged in, which the stale-key case relies on when the
        // server logs player01 in again.
        LLMainActivity main = startApp(true);
        if (logInElsewhere) {
            // the account logs in on another device: the app's log-in key stops working
            StandIn.server.state().logIn(StandIn.server.state().findByAccount("player01"));
        }
        ViewJumpManager.openUserGameList();
        // Robolectric records the start instead of running it, so the target is checked before the
        // activity is built from the same intent.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UserGameListActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, which issues the list's first request; settle then
        // waits for its answer.
        UserGameListActivity games = Robolectric.buildActivity(UserGameListActivity.class, intent).setup().get();
        StandIn.settle();
        return games;
    }

    @Test
    public void myGamesListsThePlayedGamesLatestFirst() throws Exception {
        UserGameListActivity games = openMyGames(false);
        String shown = allTexts((RecyclerView) games.findViewById(R.id.user_game_list_recycle_view), "|");
        // The pattern requires Star Quest to come before Puzzle Park, which gives the latest-first
        // order.
        assertTrue(shown, shown.matches(".*\\|Star Quest\\|.*\\|Puzzle Park\\|.*"));
        // Dragon Tales is not among player01's played games; it does show for seller10 in game
        // rights.
        assertFalse(shown, shown.contains("Dragon Tales"));
    }

    /** 游戏权益, opened from the mine tab of the user logged in, as its list shows it whole. */
    private static String gameRights(String account, String password) throws Exception {
        LLMainActivity main = startApp(false);
        // The null callback means nothing waits here, so settle is what lets the log-in finish
        // before the mine tab is opened.
        LoginManager.loginWithSalt(account, password, null);
        StandIn.settle();
        // The mine tab is found by its label text, not by its position among the indicators.
        withText(main.findViewById(R.id.activity_main_tabs_indicator), "我的").performClick();
        StandIn.settle();
        main.findViewById(R.id.mine_tab_entrance_game_right).performClick();
        MyGameActivity rights = AccountSteps.next(MyGameActivity.class);
        StandIn.settle();
        // firstList takes the first list found under the page's window.
        return allTexts(firstList(rights.getWindow().getDecorView()), "|");
    }

    @Test
    public void gameRightsListThePlayedGamesWhereTheUserHoldsAccounts() throws Exception {
        String shown = gameRights("player01", "secret01");
        // Sword Realm: two accounts, 200.00 and 35.00 recharged
        assertTrue(shown, shown.contains("|Sword Realm|") && shown.contains("My rights game account number 2")
                && shown.contains("Account price unit 235.00"));
        // player01 played Star Quest, as the first test shows, but holds no account in it, so the
        // rights list leaves it out.
        assertFalse(shown, shown.contains("Star Quest"));

        // a user who holds no account sees the games played instead
        shown = gameRights("seller10", "secret10");
        assertTrue(shown, shown.contains("My rights game no game") && shown.contains("|Dragon Tales|"));
    }

    @Test
    public void anExpiredLogInAsksForANewOne() throws Exception {
        UserGameListActivity games = openMyGames(true);
        // The stale key makes the list's request come back with a re-login dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = StandIn.texts(dialog.getWindow().getDecorView(), "|");
        assertTrue(shown, shown.contains(games.getString(R.string.dialog_relogin_content)));
        // Along with the dialog, the app drops its stored log-in.
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        // Cancelling closes the dialog before the test ends.
        cancel(dialog);
    }
}
