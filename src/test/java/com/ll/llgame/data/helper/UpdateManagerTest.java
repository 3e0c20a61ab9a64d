/*
 * Checks the update offer made at app start by writing client.updateControl and client.version
 * into the server's seed properties before each launch. start runs the splash and then the main
 * activity, and settles. updateDialog scans Robolectric's shown dialogs for a visible one whose
 * common title starts with the new-version prefix. UpdateManager.hasPendingUpdate is checked
 * alongside the dialog. The @After hook restores an update control of "0" and version 1.0.0.
 */
package com.ll.llgame.data.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.activity.SplashActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The update check at start (1218): the stand-in's version and update control decide the offer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @After
    public void noUpdate() {
        // Runs after every test, whether it passed or failed, so a published offer does not carry
        // into the next test.
        publish("0", "1.0.0");
    }

    private static void publish(String updateControl, String version) {
        // Writes straight into the running server's seed Properties, so later requests see the new
        // values with no server restart.
        StandIn.server.state().seed.setProperty("client.updateControl", updateControl);
        StandIn.server.state().seed.setProperty("client.version", version);
    }

    private static void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        // The main activity is not kept; the dialog is found through ShadowDialog instead.
        Robolectric.buildActivity(LLMainActivity.class, next).setup();
        StandIn.settle();
    }

    /** The shown dialog offering an update, or null. */
    private static Dialog updateDialog() {
        // getShownDialogs also returns dialogs already dismissed, so isShowing is checked. The
        // null check skips dialogs whose layout has no common title view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.dialog_common_title);
            if (dialog.isShowing() && title != null && title.getText().toString().startsWith("发现新版本")) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void anOfferedUpdateIsShownOnTheMainScreen() throws Exception {
        // The control and version are published before start, so the check made at launch already
        // sees the offer.
        publish("101", "1.2.0");
        start();

        Dialog dialog = updateDialog();
        assertEquals("|发现新版本 1.2.0|以后再说|立即更新",
                StandIn.texts(dialog.getWindow().getDecorView(), "|"));
        assertTrue(UpdateManager.hasPendingUpdate());

        // Clicking the negative button must close the dialog. hasPendingUpdate was asserted before
        // the click and is not checked again.
        dialog.findViewById(R.id.dialog_common_negative).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noUpdateAndAnOfferWithinSixHoursShowNothing() throws Exception {
        start();
        assertNull(updateDialog());
        assertFalse(UpdateManager.hasPendingUpdate());

        // the next start within 6 hours does not ask again
        publish("101", "1.2.0");
        // Both launches run in one test and one process, so the first start's check is still
        // recent when the second one runs.
        start();
        assertNull(updateDialog());
        assertFalse(UpdateManager.hasPendingUpdate());
    }
}
