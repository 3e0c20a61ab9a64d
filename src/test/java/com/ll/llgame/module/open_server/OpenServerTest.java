/*
 * Exercises a game's open-server list and the reminder list against the StandIn server. Every
 * screen is opened the same way: a ViewJumpManager call records a start intent, and open builds
 * that activity from the intent and settles its first load. The tests cover listing servers and
 * cancelling a reminder as player01, the log-in and bound-phone checks before a reminder is set,
 * and the page's answer to a stale log-in key.
 */
package com.ll.llgame.module.open_server;

import static com.ll.llgame.ListsTestSupport.allTexts;
import static com.ll.llgame.ListsTestSupport.firstList;
import static com.ll.llgame.ListsTestSupport.rowWith;
import static com.ll.llgame.ListsTestSupport.startApp;
import static com.ll.llgame.ListsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.LoginManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.open.view.activity.OpenGameNotificationActivity;
import com.proto.model.GameProto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Open servers: a game's servers and the user's reminders of them, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OpenServerTest {

    /** The game whose servers are shown, as its detail page hands it on. */
    private static final GameProto.GameSoftData STAR_QUEST = GameProto.GameSoftData.newBuilder().setId(101).build();

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    private static <T extends Activity> T open(Class<T> type) throws Exception {
        // Reading the intent from the application shadow catches starts made from any context,
        // whether from the main activity or from a page built here.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StandIn.settle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        // Both pages keep their list under single_recycler_content, and firstList takes the first
        // list found there.
        return firstList(activity.findViewById(R.id.single_recycler_content));
    }

    @Test
    public void serversOfAGameAndCancellingAReminder() throws Exception {
        ViewJumpManager.openGameOpenServer(startApp(true), STAR_QUEST);
        GameOpenServerActivity servers = open(GameOpenServerActivity.class);
        String shown = allTexts(list(servers), "|");
        // in open-time order; the server player01 is reminded of offers to cancel it
        assertTrue(shown, shown.matches(".*\\|Star Quest S1.*\\|提醒\\|Star Quest S3.*\\|取消提醒\\|Star Quest S2"));
        // Puzzle Park's servers belong to another game, so it is id 101 that filters the list.
        assertFalse(shown, shown.contains("Puzzle Park"));

        withText(servers.getWindow().getDecorView(), "我的提醒").performClick();
        OpenGameNotificationActivity reminders = open(OpenGameNotificationActivity.class);
        RecyclerView mine = list(reminders);
        // player01's reminder for S2, shown as 取消提醒 on the servers page, is listed here.
        assertTrue(allTexts(mine, "|"), allTexts(mine, "|").contains("Star Quest S2"));

        // rowWith narrows the search to S2's row, so the 取消提醒 tapped is that row's and not
        // another's.
        withText(rowWith(mine, "Star Quest S2"), "取消提醒").performClick();
        StandIn.settle();
        assertEquals("已取消提醒", ShadowToast.getTextOfLatestToast());
        // The row leaves the same list without the page being reopened.
        assertFalse(allTexts(mine, "|"), allTexts(mine, "|").contains("Star Quest S2"));

        // Reopening loads the list again from the server, so the empty text shows that the cancel
        // was stored and not only removed from the screen.
        ViewJumpManager.openGameNotification(0, reminders);
        reminders = open(OpenGameNotificationActivity.class);
        assertTrue(allTexts(list(reminders), "|"), allTexts(list(reminders), "|").contains("您还没有设置提醒哦~"));
    }

    @Test
    public void remindingNeedsALogInAndABoundPhone() throws Exception {
        ViewJumpManager.openGameOpenServer(startApp(false), STAR_QUEST);
        GameOpenServerActivity servers = open(GameOpenServerActivity.class);
        // The app was started logged out, so the tap leads to a page whose class name holds Login.
        withText(rowWith(list(servers), "Star Quest S2"), "提醒").performClick();
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(login), login != null && login.getComponent().getClassName().contains("Login"));

        // The servers page stays open, so the next tap runs under player01's log-in.
        LoginManager.loginWithSalt("player01", "secret01", null);
        StandIn.settle();
        withText(rowWith(list(servers), "Star Quest S3"), "提醒").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = StandIn.texts(dialog.getWindow().getDecorView(), "|");
        // player01 gets the fail dialog, while phone17 below gets the success one.
        assertTrue(shown, shown.contains(servers.getString(R.string.open_game_remind_fail_title)));

        // a user whose profile brings a bound phone is reminded on it
        LoginManager.loginWithSalt("phone17", "secret170", null);
        StandIn.settle();
        withText(rowWith(list(servers), "Star Quest S2"), "提醒").performClick();
        StandIn.settle();
        shown = StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "|");
        // The success dialog names the phone number the reminder goes to.
        assertTrue(shown, shown.contains(servers.getString(R.string.open_game_remind_success_title))
                && shown.contains("13800001017"));
    }

    @Test
    public void anExpiredLogInAsksToLogInAgainAndEndsTheListsLoading() throws Exception {
        ViewJumpManager.openGameOpenServer(startApp(true), STAR_QUEST);
        // a log-in elsewhere makes this one's key stale: the server answers 1001
        StandIn.server.state().logIn(StandIn.server.state().findByAccount("player01"));
        // The key went stale before the page was built, so the page's very first request is the
        // one that gets 1001.
        GameOpenServerActivity servers = open(GameOpenServerActivity.class);
        String dialog = StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "|");
        assertTrue(dialog, dialog.contains(servers.getString(R.string.dialog_relogin_content)));
        String shown = StandIn.texts(servers.getWindow().getDecorView(), "|");
        // After that answer the list settles in its no-net state instead of staying on loading.
        assertTrue(shown, shown.contains(servers.getString(R.string.state_common_no_net)));
    }
}
