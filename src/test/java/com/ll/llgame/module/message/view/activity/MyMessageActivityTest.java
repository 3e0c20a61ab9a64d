/*
 * Logs in as player01 through AccountSteps, opens the message list through ViewJumpManager, and
 * checks it against the StandIn server: its order, its unread marks, marking all read, and opening
 * one message. The unread state is read from the right-hand compound drawable beside each title,
 * so a marked message gives a non-null drawable and a read one gives null. Screen text is compared
 * as one string, with each text placed after a |.
 */
package com.ll.llgame.module.message.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The user's messages, newest first, and marking them all read. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * UserInfoManager keeps the log-in between tests run in the same process, so each test starts
     * logged out and logs in itself.
     */
    @Before
    public void loggedOut() {
        UserInfoManager.resetUserInfo();
    }

    /** The unread dot beside a message's title. */
    private static Object unreadDot(View screen, String title) {
        // getCompoundDrawables returns the left, top, right and bottom drawables in that order;
        // index 2 is the right one, which is null when no dot is set.
        return ((TextView) AccountSteps.withText(screen, title)).getCompoundDrawables()[2];
    }

    @Test
    public void myMessagesShowUnreadUntilMarkedAllRead() throws Exception {
        AccountSteps.loggedInAs("player01", "secret01");
        ViewJumpManager.openMyMessages();
        MyMessageActivity messages = AccountSteps.next(MyMessageActivity.class);
        // Settling lets the list's load get its answer before the screen is read.
        StandIn.settle();
        View screen = messages.getWindow().getDecorView();
        String shown = StandIn.texts(screen, "|");
        assertTrue(shown, shown.contains("|News|Star Quest opens server 3|Join the new server this weekend|"));
        // The newer message comes first, so its text has the lower index in the joined string.
        assertTrue(shown, shown.indexOf("|Star Quest opens server 3|") < shown.indexOf("|Welcome aboard|"));
        assertNotNull(unreadDot(screen, "Welcome aboard"));

        AccountSteps.withText(screen, messages.getString(R.string.mark_message)).performClick();
        // Settling waits for the server's reply to mark-all, after which both the toast and the
        // redrawn titles are read.
        StandIn.settle();
        assertEquals("标为已读成功", ShadowToast.getTextOfLatestToast());
        assertNull(unreadDot(screen, "Welcome aboard"));
        assertNull(unreadDot(screen, "Star Quest opens server 3"));

        // a tap opens the message's text and picture page, given its picture
        View row = AccountSteps.withText(screen, "Welcome aboard");
        // The title's own TextView carries no click listener, so the loop climbs parents until it
        // reaches the view that the list made clickable for the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        TextAndPictureActivity page = AccountSteps.next(TextAndPictureActivity.class);
        // The picture's URL travels to the page as an intent extra.
        assertEquals("https://img.example/message801.png", page.getIntent().getStringExtra("INTENT_KEY_OF_IMAGE_URL"));
        shown = StandIn.texts(page.getWindow().getDecorView(), "|");
        assertTrue(shown, shown.contains("|Welcome aboard|") && shown.contains("|Your account is ready to play"));
    }
}
