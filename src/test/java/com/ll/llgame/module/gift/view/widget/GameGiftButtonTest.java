/*
 * Drives a game's gift tab, the claim dialogs and the My gifts screens in Robolectric, with
 * answers coming from StandIn's server, whose state persists across steps. The tall screen
 * qualifier gives the lists room to lay out more rows at once. Views are found by their exact
 * text: find searches a view tree depth-first, and click climbs from a row's title until an
 * ancestor holds the wanted label. Each screen is built from the application's next started
 * intent, so the build must follow the tap that launched it. settle is called before any view is
 * read after a request.
 */
package com.ll.llgame.module.gift.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.LoginManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.account.view.activity.LoginEmptyActivity;
import com.ll.llgame.module.gift.view.activity.GiftDetailActivity;
import com.ll.llgame.module.gift.view.activity.MyGiftActivity;

import module.game_detail.GameDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A game's gifts on its detail page, claiming one, and the claimed gift in My gifts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GameGiftButtonTest {

    /**
     * The application gives the string resources the assertions compare against, and its shadow
     * yields the intents the taps start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void claimingAGiftShowsItsCodeAndPutsItInMyGifts() throws Exception {
        logIn();
        GameDetailActivity detail = openGifts();
        String get = app.getString(R.string.gift_btn_get_account);
        // Each text is preceded by "|", so this contains pins a whole row: title, description,
        // percent left and button label, next to each other and in that order.
        assertTrue(texts(detail), texts(detail).contains("|Starter pack|500 crystals and 2 rockets|100%|" + get + "|"));

        click(detail, "Starter pack", get);
        // The claim goes to the server, so its dialog is read only after settle.
        StandIn.settle();
        // the first of the gift's codes, handed to this user
        String dialog = StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "|");
        assertTrue(dialog, dialog.contains("|MR-7F3K|"));
        ShadowDialog.getLatestDialog().dismiss();
        // After one claim the percent left drops from 100% to 66%, and the row's button changes
        // from get to copy.
        assertTrue(texts(detail), texts(detail).contains("|Starter pack|500 crystals and 2 rockets|66%|"
                + app.getString(R.string.gift_btn_copy) + "|"));

        // The label "我的礼包" is looked up within the row titled "普通礼包", and that tap starts
        // MyGiftActivity.
        click(detail, "普通礼包", "我的礼包");
        MyGiftActivity mine = Robolectric.buildActivity(MyGiftActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        StandIn.settle();
        // A claimed row shows its period as two dates joined by "To", followed by the user's code.
        assertTrue(texts(mine), texts(mine).contains("|Starter pack|2023年11月14日 To 2036年01月01日|MR-7F3K|"));
        // its detail: the user's code, the periods to claim and to use it
        View row = find(mine.getWindow().getDecorView(), "Starter pack");
        // The found view is the TextView itself; the loop climbs to the first ancestor with a
        // click listener, which is the row that opens the gift's detail.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        GiftDetailActivity gift = Robolectric.buildActivity(GiftDetailActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        StandIn.settle();
        // Each period is a date and a time, then 至, then another date and time; the times are
        // matched as any two-digit hour and minute, so they are not pinned.
        String period = "2023年11月14日 \\d\\d:\\d\\d至2036年01月01日 \\d\\d:\\d\\d";
        assertTrue(texts(gift), texts(gift).matches(".*\\|Starter pack\\|.*MR-7F3K\\|.*\\|" + period + "\\|" + period + "\\|.*"));
        ((ViewPager) mine.findViewById(R.id.activity_common_view_pager)).setCurrentItem(1);
        // The pager has just moved to its second page, whose list loads before it is read.
        StandIn.settle();
        // the expired tab: a gift the user claimed before it ran out
        assertTrue(texts(mine), texts(mine).contains("|Beta pack|2020年09月13日 To 2022年04月15日"));
        // cleared at the user's word, the expired gifts are gone from the server's list too
        find(mine.getWindow().getDecorView(), "一键清除").performClick();
        // The confirm dialog's OK button, found by the app's own string, sends the clear.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ok)).performClick();
        StandIn.settle();
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        // A new MyGiftActivity loads its lists afresh, so a missing Beta pack shows the server
        // dropped it, not only the old screen.
        MyGiftActivity again = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.activity_common_view_pager)).setCurrentItem(1);
        StandIn.settle();
        assertFalse(texts(again), texts(again).contains("Beta pack"));
    }

    @Test
    public void aGuestIsAskedToLogInAndAClaimIsMadeOncePerUser() throws Exception {
        // Clears the user, so the next claim goes out as a guest.
        UserInfoManager.logout();
        GameDetailActivity detail = openGifts();
        String get = app.getString(R.string.gift_btn_get_account);
        click(detail, "Weekly pack", get);
        // A guest's claim starts the log-in screen and no request is made.
        assertEquals(LoginEmptyActivity.class.getName(),
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // no codes left: nothing to claim; a gift of a game not installed: install it first
        assertTrue(texts(detail), texts(detail).contains("|Launch pack|A golden rocket|0%|"
                + app.getString(R.string.gift_btn_none_account) + "|"));
        // Logs in with the real account, so the claims below reach the server's gift logic.
        logIn();
        click(detail, "Pilot pack", get);
        String dialog = StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "|");
        // The install-first dialog appears with no settle before it.
        assertTrue(dialog, dialog.contains(app.getString(R.string.gp_game_install_game_before_get_gift)));
        ShadowDialog.getLatestDialog().dismiss();

        // a log-in elsewhere makes this one's key stale: the server answers 1001, the app asks to log in again
        StandIn.server.state().logIn(StandIn.server.state().findByAccount("player01"));
        // The user's key was replaced on the server a moment ago, so this claim carries a key the
        // server no longer accepts.
        click(detail, "Weekly pack", get);
        StandIn.settle();
        dialog = StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "|");
        assertTrue(dialog, dialog.contains(app.getString(R.string.dialog_login_content)));
        ShadowDialog.getLatestDialog().dismiss();

        // A fresh log-in replaces the stale key before the real claim.
        logIn();
        click(detail, "Weekly pack", get);
        StandIn.settle();
        // The dialog from the first claim is dismissed, so the next getLatestDialog is the one the
        // copy tap opens.
        ShadowDialog.getLatestDialog().dismiss();
        // a second tap shows the code the user holds, without a new claim
        click(detail, "Weekly pack", app.getString(R.string.gift_btn_copy));
        dialog = StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "|");
        // The copy dialog repeats the code already held.
        assertTrue(dialog, dialog.contains("|MR-W001|"));
        // opened again, the page shows one of the two codes taken
        String again = texts(openGifts());
        // A page built fresh from the server shows 50% left and the copy button, so the user's
        // claim was counted once.
        assertTrue(again, again.contains("|Weekly pack|3 fuel cells|50%|" + app.getString(R.string.gift_btn_copy)));
    }

    /**
     * Signs in with account and password, then waits with settle for the log-in request, so later
     * requests carry the new key.
     */
    private void logIn() throws InterruptedException {
        LoginManager.loginWithSalt("player01", "secret01", null);
        StandIn.settle();
    }

    /** The gift tab (3) of the game's detail page, as a gift banner opens it. */
    private GameDetailActivity openGifts() throws InterruptedException {
        // Opens game 901 on tab index 3, the gifts.
        ViewJumpManager.openGameDetailWithTab(app, "", "", 901, 3);
        // Builds the detail page from the intent the jump started, then settles so the gift list
        // is loaded.
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        StandIn.settle();
        return detail;
    }

    /**
     * Every text in the window as one string, each text preceded by "|".
     */
    private static String texts(Activity activity) {
        return StandIn.texts(activity.getWindow().getDecorView(), "|");
    }

    /** Clicks the view showing text in the list row that shows title. */
    private static void click(Activity activity, String title, String text) {
        // The title is searched across the whole window, so the first row that shows it in
        // depth-first order wins.
        View row = find(activity.getWindow().getDecorView(), title);
        // Climbs one parent at a time until the subtree holds the label, so the label found is the
        // one nearest the title, inside the same row.
        while (find(row, text) == null) {
            row = (View) row.getParent();
        }
        find(row, text).performClick();
    }

    /**
     * Depth-first, parents before children, returning the first TextView whose text equals the
     * wanted text exactly, or null if there is none. Buttons are TextViews, so button labels are
     * found too. contentEquals compares any CharSequence, styled text included.
     */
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
