/*
 * Exercises log-in against the seeded AppServer, which compares what is typed with the passwords
 * its accounts hold. One test enters from the mine tab. Another registers a handler for command
 * 1205 that counts log-in requests, to show that empty fields never reach the server. The last
 * resets a password through the code sent to a bound phone, then logs in with the new password.
 * UserInfoManager is reset before each test, while server state, including a changed password,
 * lasts for the whole class.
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
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.widget.GameInputView;
import com.proto.model.AccountGameProto;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Log-in on the log-in screen, checked by the server stand-in against the stored password; a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
    public void logInFromTheMineTabsLogInEntry() throws Exception {
        LLMainActivity main = AccountSteps.mineTab();
        String loggedOut = RuntimeEnvironment.getApplication().getString(R.string.main_mine_login_now_tips);
        // texts starts with the separator, so this requires the logged-out tip to be the first
        // visible text on the mine tab.
        assertTrue(AccountSteps.mineTexts(main).startsWith("|" + loggedOut + "|"));

        main.findViewById(R.id.fragment_mine_user_nickname).performClick();
        LoginActivity login = AccountSteps.loginScreen();
        AccountSteps.logIn(login, "player01", "secret01");

        assertEquals(login.getString(R.string.account_login_toast_success), ShadowToast.getTextOfLatestToast());
        // A successful log-in finishes the log-in screen, and LoginEmptyActivity is started, which
        // next then takes.
        assertTrue(login.isFinishing());
        assertTrue(UserInfoManager.getUserInfo().isLogined());
        // 10001 is the uin the seeded server holds for player01.
        assertEquals(10001, UserInfoManager.getUserInfo().getUin());
        AccountSteps.next(LoginEmptyActivity.class);
        // Settle again so that whatever the mine tab requests after log-in has answered before its
        // texts are read.
        StandIn.settle();
        // the mine tab shows the user the server's profile names
        assertTrue(AccountSteps.mineTexts(main).startsWith("|player01|"));
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordStaysLoggedOut() throws Exception {
        AtomicInteger logIns = new AtomicInteger();
        // The handler only observes: it counts requests of type 7 and returns null. The server's
        // wrong-password reply below still arrives, so returning null does not take over the
        // answer.
        StandIn.server.register(1205, (header, body, state) -> {
            if (AccountGameProto.Request.parseFrom(body).getType() == 7) {
                logIns.incrementAndGet();
            }
            return null;
        });
        ViewJumpManager.openMyInfo();
        LoginActivity login = AccountSteps.loginScreen();

        AccountSteps.logIn(login, "", "secret01");
        assertEquals(login.getString(R.string.gp_user_login_user_name_null_toast), ShadowToast.getTextOfLatestToast());
        AccountSteps.logIn(login, "player01", "");
        assertEquals(login.getString(R.string.password_can_not_empty), ShadowToast.getTextOfLatestToast());
        // Both empty cases are stopped before any type-7 request is sent, so the counter is still
        // zero.
        assertEquals(0, logIns.get());

        AccountSteps.logIn(login, "player01", "wrong-password");
        assertEquals(1, logIns.get());
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        // A refused log-in keeps the screen open for another try.
        assertFalse(login.isFinishing());
        assertFalse(UserInfoManager.getUserInfo().isLogined());
    }

    @Test
    public void aForgottenPasswordIsSetAnewByTheCodeSentToTheBoundPhone() throws Exception {
        ViewJumpManager.openMyInfo();
        AccountSteps.loginScreen().findViewById(R.id.activity_login_find_password).performClick();
        ForgetPasswordActivity forget = AccountSteps.next(ForgetPasswordActivity.class);
        ((GameInputView) forget.findViewById(R.id.activity_forget_password_phone_num)).setText("13800001017");
        GameInputView code = forget.findViewById(R.id.activity_forget_password_sms_code);
        // The code goes to the number bound to phone17, whose old password, secret170, is tried
        // below.
        AccountSteps.typeCodeSentTo(code, "13800001017");
        assertEquals("验证码错误", AccountSteps.wrongCodeThenTheSentOne(code,
                forget.findViewById(R.id.activity_forget_password_btn_next)));
        AccountSteps.setLoginPassword("newpass170");
        assertEquals(forget.getString(R.string.gp_game_user_reset_password_succ), ShadowToast.getTextOfLatestToast());

        // the app opens the log-in: the old password is refused, the new one taken
        LoginActivity login = AccountSteps.loginScreen();
        // The old password now gets the server's refusal, so the reset replaced it rather than
        // adding a second accepted password.
        AccountSteps.logIn(login, "phone17", "secret170");
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        AccountSteps.logIn(login, "phone17", "newpass170");
        assertTrue(UserInfoManager.getUserInfo().isLogined());
    }
}
