/*
 * Checks the settings screen against the StandIn server, which is started once for the class.
 * Before each test the user info is reset, so the screen always opens for a logged-out user. Both
 * tests reach SettingActivity through ViewJumpManager.openSettings and take the activity that jump
 * started from AccountSteps.next.
 */
package com.ll.llgame.module.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.ViewJumpManager;

import com.ll.llgame.data.helper.UserInfoManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: its labelled rows, and the update check answered from the server's newest version. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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
        // Clears the user held by UserInfoManager, which would otherwise carry over from an
        // earlier test.
        UserInfoManager.resetUserInfo();
    }

    @Test
    public void theRowsShowTheirLabelsAndTheTestSwitchAndChannelBoxStayHidden() throws Exception {
        ViewJumpManager.openSettings();
        SettingActivity settings = AccountSteps.next(SettingActivity.class);
        String shown = StandIn.texts(settings.getWindow().getDecorView(), "|");
        // The row labels are matched in order, each followed by its ">" arrow, and the help row
        // must come last.
        assertTrue(shown, shown.contains("|关于我们|>|检查更新|") && shown.endsWith("|客服与帮助|>"));
        // isShown is false when the view or any of its ancestors is not visible, so both checks
        // pass whichever of them is hidden.
        assertFalse(settings.findViewById(R.id.more_switch_url_tb).isShown());
        assertFalse(settings.findViewById(R.id.setting_override_channel_btn).isShown());
    }

    @Test
    public void theUpdateCheckSaysTheAppIsUpToDate() throws Exception {
        ViewJumpManager.openSettings();
        SettingActivity settings = AccountSteps.next(SettingActivity.class);
        settings.findViewById(R.id.more_update).performClick();
        // The newest version comes from the server, so settle must run before the toast is read.
        StandIn.settle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
