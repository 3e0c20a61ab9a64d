/*
 * Drives the reservation screens against the StandIn server, which is started once before all
 * tests and stopped after them. Each test starts the app: with startApp(true) in the tests that
 * reserve or get reminded, and with startApp(false) in the test that expects a log-in prompt. It
 * then reaches a screen through ViewJumpManager and builds the activity from the intent that jump
 * started. StandIn.settle follows every step that talks to the server, so lists and dialogs are
 * filled before their texts are read.
 */
package com.ll.llgame.module.reservation;

import static com.ll.llgame.ListsTestSupport.allTexts;
import static com.ll.llgame.ListsTestSupport.cancel;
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
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.reservation.view.activity.AllReservationGameList;
import com.ll.llgame.module.reservation.view.activity.MyReservationGameList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Reservations: the games to come from the stand-in; reserving one puts it in My reservations. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * Takes the next intent the application started and fails if it names another activity class.
     * It then builds that activity through setup and waits for the server's replies. Each call
     * uses up one started intent, so every open call must follow its own jump.
     */
    private static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StandIn.settle();
        return activity;
    }

    /**
     * Joins every text in the reservation list with "|", so assertions such as "|Star Quest|"
     * match whole names rather than parts of longer ones.
     */
    private static String list(Activity activity) {
        return allTexts((RecyclerView) activity.findViewById(R.id.reservation_base_game_list_recycler_view), "|");
    }

    /**
     * Expects some dialog to have been shown before. It returns "" once the latest dialog is
     * dismissed, which lets a test assert that no new dialog came up.
     */
    private static String latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? StandIn.texts(dialog.getWindow().getDecorView(), "|") : "";
    }

    @Test
    public void reservingAGamePutsItInMyReservations() throws Exception {
        startApp(true);
        ViewJumpManager.openMyReservations();
        MyReservationGameList mine = open(MyReservationGameList.class);
        // Before anything is reserved, the user's list holds Star Quest but not Moon Raiders, the
        // game this test reserves.
        assertTrue(list(mine), list(mine).contains("|Star Quest|") && !list(mine).contains("Moon Raiders"));

        ViewJumpManager.openAllReservations();
        AllReservationGameList all = open(AllReservationGameList.class);
        String games = list(all);
        // The regex checks that all three games appear, in this order.
        assertTrue(games, games.matches(".*Moon Raiders.*Ocean Farm.*Star Quest.*"));
        // The test expects this click on the first reserve label to reserve Moon Raiders, the
        // first game listed. That is why Moon Raiders, and not Ocean Farm, must show up in My
        // reservations later.
        withText(all.findViewById(R.id.reservation_base_game_list_recycler_view), all.getString(R.string.common_reservation))
                .performClick();
        StandIn.settle();
        assertTrue(latestDialog(), latestDialog().contains(all.getString(R.string.reservation_success_dialog_title)));
        // The same screen now shows the reserved label on the row without reloading.
        assertTrue(list(all), list(all).contains(all.getString(R.string.common_had_reservation)));

        ViewJumpManager.openMyReservations();
        // A freshly opened screen reloads from the server, so finding Moon Raiders here shows that
        // the reservation was stored.
        mine = open(MyReservationGameList.class);
        assertTrue(list(mine), list(mine).contains("|Moon Raiders|"));
        assertFalse(list(mine), list(mine).contains("Ocean Farm"));
    }

    @Test
    public void aReservedGameReleasedSinceIsRemindedOfOnce() throws Exception {
        startApp(true);
        // With a logged-in user, building the main screen brings up the reminder dialog for Star
        // Quest, a game that is already in the user's reservations.
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        StandIn.settle();
        assertTrue(latestDialog(), latestDialog().contains("Star Quest")
                && latestDialog().contains(main.getString(R.string.reservation_remind_dialog_pos)));
        ShadowDialog.getLatestDialog().dismiss();

        // A second main screen must not remind again. After the dismissal, latestDialog gives ""
        // because the dismissed dialog is still the latest one.
        Robolectric.buildActivity(LLMainActivity.class).setup();
        StandIn.settle();
        assertEquals("", latestDialog());
    }

    @Test
    public void reservingNeedsALogInAndAnExpiredLogInAsksForANewOne() throws Exception {
        startApp(false);
        ViewJumpManager.openAllReservations();
        AllReservationGameList all = open(AllReservationGameList.class);
        withText(all.findViewById(R.id.reservation_base_game_list_recycler_view), all.getString(R.string.common_reservation))
                .performClick();
        // The log-in prompt is checked before any settle, so it appears at once on the click.
        assertTrue(latestDialog(), latestDialog().contains(all.getString(R.string.reservation_login_dialog_content)));

        LoginManager.loginWithSalt("player01", "secret01", null);
        StandIn.settle();
        // the account logs in elsewhere: the app's log-in key stops working
        StandIn.server.state().logIn(StandIn.server.state().findByAccount("player01"));
        ViewJumpManager.openMyReservations();
        MyReservationGameList mine = open(MyReservationGameList.class);
        // Once the server stops accepting the old key, opening My reservations clears the app's
        // log-in state and asks for a new log-in.
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        assertTrue(latestDialog(), latestDialog().contains(mine.getString(R.string.dialog_login_content)));
        cancel(ShadowDialog.getLatestDialog());
    }
}
