/*
 * Posts comments through the app's own jumps: ViewJumpManager.openComment queues the screen,
 * AccountSteps.next builds it, and the text is typed and submitted before StandIn.settle waits for
 * the server's reply. Each test starts logged out, logs in through AccountSteps and judges the
 * outcome by toasts, by whether the screen finishes, by the success panel, or by what my comments
 * lists afterward. The server lives for the whole class, so a comment posted by one test stays
 * stored for the rest.
 */
package com.ll.llgame.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.account.view.activity.LoginActivity;
import com.ll.llgame.module.message.view.activity.MyCommentActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Posting a comment on a game; it shows in my comments. A stale log-in leads to logging in again. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Before
    public void loggedOut() {
        // Clears any log-in left by another test, so loggedInAs starts from a logged-out app.
        UserInfoManager.resetUserInfo();
    }

    private static CommentActivity commentOn(long gameId, long boardId, String gameName, String text) throws InterruptedException {
        // boardId picks the outcome checked below: with 0 the screen finishes after success, and
        // with a board id it stays open and shows its success panel.
        ViewJumpManager.openComment(gameId, boardId, null, gameName, null);
        CommentActivity comment = AccountSteps.next(CommentActivity.class);
        ((EditText) comment.findViewById(R.id.comment_edit)).setText(text);
        // The click sends a request only when the text passes the screen's own check; settle waits
        // in either case.
        comment.findViewById(R.id.comment_commit_btn).performClick();
        StandIn.settle();
        return comment;
    }

    @Test
    public void aPostedCommentShowsInMyComments() throws Exception {
        AccountSteps.loggedInAs("player01", "secret01");
        CommentActivity comment = commentOn(101, 0, "Star Quest", "Great space battles");
        // Board 0, so the successful screen finishes.
        assertEquals("点评发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());

        ViewJumpManager.openMyComments();
        MyCommentActivity mine = AccountSteps.next(MyCommentActivity.class);
        // The tab is picked by its label so its page loads, and settle waits for the list.
        AccountSteps.withText(mine.findViewById(R.id.my_comment_tab_indicator), "我的点评").performClick();
        StandIn.settle();
        String shown = StandIn.texts(mine.findViewById(R.id.my_comment_view_page), "|");
        // The title is formatted from the same string resource the app uses, with the game's name,
        // and must be followed directly by the comment's text.
        assertTrue(shown, shown.contains("|" + mine.getString(R.string.my_comment_title, "Star Quest") + "|Great space battles|"));

        // a comment on a board topic keeps the page and shows its success panel
        comment = commentOn(102, 7, "Dragon Tales", "Friendly dragons");
        assertEquals(View.VISIBLE, comment.findViewById(R.id.comment_success_dialog).getVisibility());
        assertFalse(comment.isFinishing());
    }

    @Test
    public void anEmptyCommentIsRefusedAndAStaleLogInLeadsToLogInAgain() throws Exception {
        AccountSteps.loggedInAs("player01", "secret01");
        // Text of spaces only counts as empty, and the screen refuses it itself with a toast.
        CommentActivity comment = commentOn(102, 7, "Dragon Tales", "   ");
        assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
        // nothing posted: no success panel
        assertEquals(View.GONE, comment.findViewById(R.id.comment_success_dialog).getVisibility());

        // the user logs in on another device: the key this app holds is stale, answered 1001
        StandIn.server.state().logIn(StandIn.server.state().findByAccount("player01"));
        // A new server log-in for the same account replaces the key the app holds, so this post is
        // rejected and the app logs itself out.
        commentOn(102, 0, "Dragon Tales", "Cute dragons");
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        // The relogin button is found by its string resource; it leads to the log-in screen, where
        // the same credentials restore the log-in.
        AccountSteps.clickInDialog(comment.getString(R.string.dialog_relogin_button));
        AccountSteps.logIn(AccountSteps.loginScreen(), "player01", "secret01");
        assertTrue(UserInfoManager.getUserInfo().isLogined());
    }
}
