package com.ll.llgame.module.settings.view;

import static org.junit.Assert.assertEquals;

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

/** The settings screen's update check, answered from the server's newest version. */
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
        UserInfoManager.resetUserInfo();
    }

    @Test
    public void theUpdateCheckSaysTheAppIsUpToDate() throws Exception {
        ViewJumpManager.openSettings();
        SettingActivity settings = AccountSteps.next(SettingActivity.class);
        settings.findViewById(R.id.more_update).performClick();
        StandIn.settle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
