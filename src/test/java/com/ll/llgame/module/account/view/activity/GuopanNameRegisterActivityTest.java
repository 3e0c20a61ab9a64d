/*
 * Covers account creation through the register screens. Opening my info while logged out leads to
 * the log-in screen; its register link opens the phone sign-up, and a link there opens the name
 * sign-up. AccountSteps.next picks up the activity the previous screen started, so each step must
 * follow the click that started it. UserInfoManager is reset before every test, but server state
 * lasts for the whole class, and the seeded player01 already exists.
 */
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

/** Sign-up on the register screens that the log-in screen opens (by phone, or by name); the new account then logs in. */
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
        // Only the app's user is cleared. The server keeps its accounts, so names signed up here
        // stay taken for the rest of the class.
        UserInfoManager.resetUserInfo();
    }

    private static GuopanNameRegisterActivity registerScreen() {
        // While logged out, opening my info leads to the log-in screen that loginScreen then picks
        // up.
        ViewJumpManager.openMyInfo();
        AccountSteps.loginScreen().findViewById(R.id.activity_login_register).performClick();
        // The phone sign-up screen's link switches to sign-up by name, and next returns that new
        // activity.
        AccountSteps.next(PhoneNumRegisterActivity.class).findViewById(R.id.activity_pnr_use_ll_user_id_register).performClick();
        return AccountSteps.next(GuopanNameRegisterActivity.class);
    }

    private static void signUp(GuopanNameRegisterActivity register, String account, String password, String again)
            throws InterruptedException {
        ((GameInputView) register.findViewById(R.id.activity_ar_rpbop_ll_id_old_password)).setText(account);
        ((GameInputView) register.findViewById(R.id.activity_ar_rpbop_password)).setText(password);
        ((GameInputView) register.findViewById(R.id.activity_ar_rpbop_password_confirm)).setText(again);
        // The settle lets either the app's own refusal or the server's reply produce its toast
        // before the caller reads it.
        register.findViewById(R.id.activity_ar_rpbop_register_submit).performClick();
        StandIn.settle();
    }

    @Test
    public void signUpThenLogOutAndLogInAsTheNewAccount() throws Exception {
        GuopanNameRegisterActivity register = registerScreen();
        signUp(register, "newbie", "pass123", "pass123");

        // A successful sign-up logs the new account in straight away and starts
        // SetUserInfoActivity. next takes that activity so later next calls see the screens that
        // follow.
        assertEquals(register.getString(R.string.login_register_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfoManager.getUserInfo().isLogined());
        assertEquals("newbie", UserInfoManager.getUserInfo().getUserName());
        AccountSteps.next(SetUserInfoActivity.class);

        // log out on the user's info screen
        ViewJumpManager.openMyInfo();
        AccountSteps.next(MyInfoActivity.class).findViewById(R.id.activity_my_info_logout).performClick();
        AccountSteps.clickInDialog(register.getString(R.string.account_my_info_logout_ok));
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        // The log-out empties the loginKey on the server's record, not just the app's state.
        assertEquals("", StandIn.server.state().findByAccount("newbie").loginKey);

        AccountSteps.loggedInAs("newbie", "pass123");
        assertTrue(UserInfoManager.getUserInfo().isLogined());
        // Comparing uin with the server record ties the app's session to the account just created.
        assertEquals(StandIn.server.state().findByAccount("newbie").uin, UserInfoManager.getUserInfo().getUin());
    }

    @Test
    public void signUpByPhoneWithTheCodeSentToItThenLogInWithThePhone() throws Exception {
        ViewJumpManager.openMyInfo();
        AccountSteps.loginScreen().findViewById(R.id.activity_login_register).performClick();
        PhoneNumRegisterActivity phone = AccountSteps.next(PhoneNumRegisterActivity.class);
        ((GameInputView) phone.findViewById(R.id.activity_pnr_fp_phone_num)).setText("13900001017");
        GameInputView code = phone.findViewById(R.id.activity_pnr_fp_verified_code);
        // typeCodeSentTo fills in the code the server sent to that number. wrongCodeThenTheSentOne
        // returns the text of the refusal given to a wrong code before the sent code is used.
        AccountSteps.typeCodeSentTo(code, "13900001017");
        assertEquals("验证码错误", AccountSteps.wrongCodeThenTheSentOne(code,
                phone.findViewById(R.id.activity_pnr_fp_btn_next)));
        // Setting the login password completes the phone sign-up, and the success toast follows.
        AccountSteps.setLoginPassword("phonepass");
        assertEquals(phone.getString(R.string.login_register_succ), ShadowToast.getTextOfLatestToast());

        UserInfoManager.logout();
        AccountSteps.loggedInAs("13900001017", "phonepass");
        assertEquals(StandIn.server.state().findByAccount("13900001017").uin, UserInfoManager.getUserInfo().getUin());
        // The phone number serves as the account name, and it also comes back as the user's phone.
        assertEquals("13900001017", UserInfoManager.getUserInfo().getPhoneNum());
    }

    @Test
    public void differingPasswordsAndATakenAccountAreRefused() throws Exception {
        GuopanNameRegisterActivity register = registerScreen();
        signUp(register, "another", "pass123", "pass124");
        // The mismatch message comes from the app's resources. The taken-account message below is
        // the server's own text.
        assertEquals(register.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());

        signUp(register, "player01", "pass123", "pass123");
        assertEquals("This account already exists", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt leaves a user logged in.
        assertFalse(UserInfoManager.getUserInfo().isLogined());
    }
}
