/*
 * Helpers shared by the list-screen tests, built on StandIn's seeded server and its text walker.
 * startApp takes the app from splash to the main activity, optionally logging in through
 * LoginManager, and settles after each step. The other methods search view trees depth-first,
 * children in index order: for the first RecyclerView, for the first visible TextView with an
 * exact text, or for the list row that contains such a view. allTexts forces a list to lay out
 * enough rows to read them all. Every search skips invisible subtrees and returns null when
 * nothing matches.
 */
package com.ll.llgame;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ll.llgame.data.helper.LoginManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Test support of the list screens: the app started (logged out, or logged in as player01), a whole
 * list as a user scrolling it reads it, a view by its text.
 */
public final class ListsTestSupport {

    private ListsTestSupport() {
    }

    /** From the launcher to the main screen; a log-in left by an earlier test is ended first. */
    public static LLMainActivity startApp(boolean logIn) throws InterruptedException {
        if (UserInfoManager.getUserInfo().isLogined()) {
            UserInfoManager.logout();
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the launcher shows while the app's start requests (the home config and its ads) answer
        StandIn.settle();
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class,
                Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
        // This second settle lets the main screen's own requests answer before the caller reads
        // the screen.
        StandIn.settle();
        if (logIn) {
            // The settle that follows gives the log-in request and its reply time to complete
            // before main is returned.
            LoginManager.loginWithSalt("player01", "secret01", null);
            StandIn.settle();
        }
        return main;
    }

    /** Closes dialog as a user does, with its cancel button. */
    public static void cancel(Dialog dialog) {
        // The button is found by the localized cancel string and must be a visible TextView with
        // exactly that text. If none matches, withText returns null and performClick throws.
        withText(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.cancel)).performClick();
    }

    /** The texts of every row of list (laid out at a height that holds them all), each after separator. */
    public static String allTexts(RecyclerView list, String separator) {
        // The list is measured at its current width but at a fixed height of 20000 pixels with
        // EXACTLY, so the RecyclerView lays out rows as if they all fit rather than only those in
        // the viewport. Rows beyond 20000 pixels are still not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // layout has to follow measure so the children get positions. The bottom is the top plus
        // the same 20000.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 20000);
        // Fires the pre-draw listeners as a real draw pass would, before the rows are read.
        list.getViewTreeObserver().dispatchOnPreDraw();
        return StandIn.texts(list, separator);
    }

    /** The first list under root, or null. */
    public static RecyclerView firstList(View root) {
        // The root itself is checked first, so a RecyclerView root is returned without looking
        // inside it.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of list that shows text, or null. */
    public static View rowWith(RecyclerView list, String text) {
        // Only rows currently attached as children are checked. A row that has not been laid out
        // is not found unless allTexts has run first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first shown view under root whose text is text, or null. */
    public static View withText(View root, String text) {
        // An invisible or gone view hides its whole subtree, so neither it nor its children can
        // match. A null root yields null.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // This is an exact, case-sensitive match on the whole text. text must not be null, or
        // equals throws.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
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
