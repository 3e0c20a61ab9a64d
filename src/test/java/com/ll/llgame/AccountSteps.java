/*
 * Static helpers that the account tests chain into user flows. They open the main screen's mine
 * tab and read what it shows, build the next started screen of a given class, log in, click dialog
 * buttons, fetch and type SMS codes, and set a password. Every step that clicks or builds a screen
 * ends with StandIn.settle, so the server's replies are handled before the next step. next takes
 * Intents off the shared queue of started screens, so a step that searches past other screens
 * drops them for later calls.
 */
package com.ll.llgame;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.account.view.activity.LoginActivity;
import com.ll.llgame.module.account.view.activity.LoginEmptyActivity;
import com.ll.llgame.module.account.view.activity.SetLoginPasswordActivity;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.widget.GameInputView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Test support for the account tests: the screens a user passes through (the main screen's mine
 * tab, the next screen the app starts, the log-in screen) and the views found by their text.
 */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** The main screen on its mine tab (我的), filled from the server stand-in. */
    public static LLMainActivity mineTab() throws InterruptedException {
        // The main screen is built without an Intent, unlike the path through the splash screen.
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        StandIn.settle();
        // withText returns null when no tab carries that text, so this line then throws a
        // NullPointerException.
        withText(main.findViewById(R.id.activity_main_tabs_indicator), "我的").performClick();
        StandIn.settle();
        return main;
    }

    /** What the mine tab shows now. */
    public static String mineTexts(LLMainActivity main) {
        ViewPager pager = main.findViewById(R.id.activity_main_tabs_viewpager);
        // Only the page shown now is read, so the tab must be selected before this is called.
        return StandIn.texts(pager.getChildAt(pager.getCurrentItem()), "|");
    }

    /** The screen of the given class that the app started last, created and shown. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent;
        // Intents for other classes are taken off the queue and dropped during the search. When
        // none matches, an AssertionError names the class.
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An Intent without an explicit component is skipped.
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        throw new AssertionError("not started: " + type.getName());
    }

    /** Logs in through the log-in screen that the app opens for a screen that needs a user. */
    public static void loggedInAs(String account, String password) throws InterruptedException {
        // loginThen is called with null, and loginScreen then takes the log-in entry screen and
        // the log-in screen off the queue.
        ViewJumpManager.loginThen(null);
        logIn(loginScreen(), account, password);
        // The log-in must have started a LoginEmptyActivity, or else next throws.
        next(LoginEmptyActivity.class);
        StandIn.settle();
    }

    /** Clicks the button with the given text in the dialog shown last. */
    public static void clickInDialog(String text) throws InterruptedException {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        StandIn.settle();
    }

    /** The log-in screen, reached through the log-in entry the app opened. */
    public static LoginActivity loginScreen() {
        // The entry screen is built first, and only then is the queue searched for the
        // LoginActivity Intent.
        next(LoginEmptyActivity.class);
        return next(LoginActivity.class);
    }

    /** Types account and password into the log-in screen and clicks log-in. */
    public static void logIn(LoginActivity login, String account, String password) throws InterruptedException {
        ((GameInputView) login.findViewById(R.id.activity_login_input_user_id)).setText(account);
        ((GameInputView) login.findViewById(R.id.activity_login_input_password)).setText(password);
        login.findViewById(R.id.activity_login_btn_login).performClick();
        StandIn.settle();
    }

    /** Asks for a text message code by the code input's right text, and types the code the stand-in sent to phone. */
    public static void typeCodeSentTo(GameInputView code, String phone) throws InterruptedException {
        // A click on the right text asks for a code. The code is then read from the StandIn
        // server's seed properties under the key sms.<phone>.code.
        code.getRightTextView().performClick();
        StandIn.settle();
        code.setText(StandIn.server.state().seed.getProperty("sms." + phone + ".code"));
    }

    /** Submits by submit a wrong code in place of the one typed, then the one typed; returns the toast the first got. */
    public static String wrongCodeThenTheSentOne(GameInputView code, View submit) throws InterruptedException {
        // The typed code is saved first, because the wrong code overwrites the input.
        String sent = code.getText();
        code.setText("12345");
        submit.performClick();
        StandIn.settle();
        // Only the toast from the first submit is returned, so the caller must check how the
        // second submit turned out.
        String refused = ShadowToast.getTextOfLatestToast();
        code.setText(sent);
        submit.performClick();
        StandIn.settle();
        return refused;
    }

    /** Types the password twice on the set-password screen that the app opened, and submits it. */
    public static void setLoginPassword(String password) throws InterruptedException {
        SetLoginPasswordActivity screen = next(SetLoginPasswordActivity.class);
        ((GameInputView) screen.findViewById(R.id.activity_prsp_rpbm_password)).setText(password);
        ((GameInputView) screen.findViewById(R.id.activity_prsp_rpbm_password_confirm)).setText(password);
        screen.findViewById(R.id.activity_prsp_rpbm_submit).performClick();
        StandIn.settle();
    }

    /** The first view under root whose text is text. */
    public static View withText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text also matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The search goes depth-first in child order, so the first match in that order wins, and
        // null comes back when nothing matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
