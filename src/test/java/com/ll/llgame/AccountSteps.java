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
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.widget.GameInputView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the account jobs: the screens a user passes through (the main screen's mine
 * tab, the next screen the app starts, the log-in screen) and the views found by their text.
 */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** The main screen on its mine tab (我的), filled from the server stand-in. */
    public static LLMainActivity mineTab() throws InterruptedException {
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class).setup().get();
        StandIn.settle();
        withText(main.findViewById(R.id.activity_main_tabs_indicator), "我的").performClick();
        StandIn.settle();
        return main;
    }

    /** What the mine tab shows now. */
    public static String mineTexts(LLMainActivity main) {
        ViewPager pager = main.findViewById(R.id.activity_main_tabs_viewpager);
        return StandIn.texts(pager.getChildAt(pager.getCurrentItem()), "|");
    }

    /** The screen of the given class that the app started last, created and shown. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        throw new AssertionError("not started: " + type.getName());
    }

    /** Logs in through the log-in screen that the app opens for a screen that needs a user. */
    public static void loggedInAs(String account, String password) throws InterruptedException {
        ViewJumpManager.loginThen(null);
        logIn(loginScreen(), account, password);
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

    /** The first view under root whose text is text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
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
