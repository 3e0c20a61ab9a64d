package com.ll.llgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.view.widget.GameInputView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-up on the register screen that the log-in screen opens; the new account then logs in. */
@RunWith(RobolectricTestRunner.class)
public class GuopanNameRegisterActivityTest {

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

    private static GuopanNameRegisterActivity registerScreen() {
        ViewJumpManager.openMyInfo();
        AccountSteps.loginScreen().findViewById(R.id.activity_login_register).performClick();
        AccountSteps.next(PhoneNumRegisterActivity.class).findViewById(R.id.activity_pnr_use_ll_user_id_register).performClick();
        return AccountSteps.next(GuopanNameRegisterActivity.class);
    }

    private static void signUp(GuopanNameRegisterActivity register, String account, String password, String again)
            throws InterruptedException {
        ((GameInputView) register.findViewById(R.id.activity_ar_rpbop_ll_id_old_password)).setText(account);
        ((GameInputView) register.findViewById(R.id.activity_ar_rpbop_password)).setText(password);
        ((GameInputView) register.findViewById(R.id.activity_ar_rpbop_password_confirm)).setText(again);
        register.findViewById(R.id.activity_ar_rpbop_register_submit).performClick();
        StandIn.settle();
    }

    @Test
    public void signUpThenLogOutAndLogInAsTheNewAccount() throws Exception {
        GuopanNameRegisterActivity register = registerScreen();
        signUp(register, "newbie", "pass123", "pass123");

        assertEquals(register.getString(R.string.login_register_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoManager.getUserInfo().isLogined());
        assertEquals("newbie", UserInfoManager.getUserInfo().getUserName());
        AccountSteps.next(SetUserInfoActivity.class);

        // log out on the user's info screen
        ViewJumpManager.openMyInfo();
        AccountSteps.next(MyInfoActivity.class).findViewById(R.id.activity_my_info_logout).performClick();
        AccountSteps.clickInDialog(register.getString(R.string.account_my_info_logout_ok));
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        assertEquals("", StandIn.server.state().findByAccount("newbie").loginKey);

        AccountSteps.loggedInAs("newbie", "pass123");
        assertTrue(UserInfoManager.getUserInfo().isLogined());
        assertEquals(StandIn.server.state().findByAccount("newbie").uin, UserInfoManager.getUserInfo().getUin());
    }

    @Test
    public void differingPasswordsAndATakenAccountAreRefused() throws Exception {
        GuopanNameRegisterActivity register = registerScreen();
        signUp(register, "another", "pass123", "pass124");
        assertEquals(register.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());

        signUp(register, "player01", "pass123", "pass123");
        assertEquals("This account already exists", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoManager.getUserInfo().isLogined());
    }
}
