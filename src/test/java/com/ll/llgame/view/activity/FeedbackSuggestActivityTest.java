/*
 * Sends feedback through FeedbackSuggestActivity and checks what the StandIn server stored.
 * openFeedback goes from SplashActivity to the main screen through the intent the splash started,
 * then opens feedback from that main screen. submit finds the inputs by walking the screen's
 * content instead of using ids: it fills the first two collected views and clicks the third.
 * Stored feedback is counted with state().ids("feedback") before and after, so a new record shows
 * up as a higher count.
 */
package com.ll.llgame.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.LoginManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.server.ServerState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Feedback: what the user writes reaches the stand-in (1001, type 5). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSuggestActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** The user is held in a static field, which outlives the test's app. */
    @After
    public void forgetUser() {
        UserInfoManager.resetUserInfo();
    }

    private static ServerState state() {
        return StandIn.server.state();
    }

    /** From the launcher to the main screen, then its feedback entry (as the mine tab's holder opens it). */
    private static FeedbackSuggestActivity openFeedback() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class, next).setup().get();
        // Settle lets the main screen's server calls finish before the feedback jump.
        StandIn.settle();
        ViewJumpManager.openFeedback(main);
        Intent feedback = Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FeedbackSuggestActivity.class, feedback).setup().get();
    }

    private static void submit(FeedbackSuggestActivity screen, String text, String contact) throws Exception {
        List<View> views = new ArrayList<>();
        // collect walks the tree depth first in child order, so the views come out in layout
        // order. An extra EditText or Button placed earlier in the content would shift these
        // indices.
        collect(screen.content, views);
        ((EditText) views.get(0)).setText(text);
        ((EditText) views.get(1)).setText(contact);
        views.get(2).performClick();
        StandIn.settle();
    }

    private static void collect(View view, List<View> out) {
        // EditTexts and Buttons are added without looking inside them, while every other ViewGroup
        // is searched through its children.
        if (view instanceof EditText || view instanceof Button) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        FeedbackSuggestActivity screen = openFeedback();
        // At first the visible texts are only the title and the submit label, because both inputs
        // start empty.
        assertEquals("|意见反馈|提交", StandIn.texts(screen.getWindow().getDecorView(), "|"));
        int before = state().ids("feedback").length;

        submit(screen, "下载速度太慢了", "12345678");

        assertEquals("反馈成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The new record's id is expected to be one past the old count, which holds while ids run
        // without gaps; for example, 3 stored records give id 4.
        long id = before + 1;
        assertEquals(id, state().ids("feedback").length);
        assertEquals("下载速度太慢了", state().get("feedback", id, "content"));
        assertEquals("12345678", state().get("feedback", id, "contact"));
    }

    @Test
    public void emptyFeedbackAndAnExpiredLogInAreNotTaken() throws Exception {
        FeedbackSuggestActivity screen = openFeedback();
        int before = state().ids("feedback").length;

        submit(screen, "  ", "");
        // Content made only of spaces counts as empty. The unchanged count at the end shows that
        // nothing was stored.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        // logged in here, then again elsewhere: the server no longer takes this log-in (1001)
        LoginManager.loginWithSalt("player01", "secret01", null);
        StandIn.settle();
        assertTrue(UserInfoManager.getUserInfo().isLogined());
        ServerState.User user = state().findByAccount("player01");
        state().logIn(user);
        submit(screen, "闪退", "");
        // The server refuses the old key, so the screen shows the failure toast, stays open, and
        // stores no record.
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(before, state().ids("feedback").length);
    }
}
