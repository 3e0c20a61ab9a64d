package com.ll.llgame.module.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.garrofen.utils.TextHelper;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's info screen: a new password, a bound phone, the nickname and the real name, kept by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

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

    /** My info of the user, just logged in: what it shows comes from the server's profile. */
    private static MyInfoActivity myInfo(String account, String password) throws InterruptedException {
        AccountSteps.loggedInAs(account, password);
        ViewJumpManager.openMyInfo();
        return AccountSteps.next(MyInfoActivity.class);
    }

    private static String shown(MyInfoActivity info) {
        return StandIn.texts(info.getWindow().getDecorView(), "|");
    }

    private static void reset(ResetPassWordActivity reset, String old, String password) throws InterruptedException {
        ((GameInputView) reset.findViewById(R.id.reset_password_old_psw)).setText(old);
        ((GameInputView) reset.findViewById(R.id.reset_password_new_psw)).setText(password);
        ((GameInputView) reset.findViewById(R.id.reset_password_confirm_psw)).setText(password);
        reset.findViewById(R.id.reset_password_submit).performClick();
        StandIn.settle();
    }

    @Test
    public void aNewPasswordNeedsTheOldOneAndThenLogsIn() throws Exception {
        myInfo("player17", "secret171").findViewById(R.id.activity_my_info_password).performClick();
        ResetPassWordActivity screen = AccountSteps.next(ResetPassWordActivity.class);
        reset(screen, "secret17x", "newpass171");
        assertEquals("Wrong old password", ShadowToast.getTextOfLatestToast());
        reset(screen, "secret171", "newpass171");
        assertEquals(screen.getString(R.string.gp_game_user_reset_password_succ), ShadowToast.getTextOfLatestToast());

        LoginActivity login = AccountSteps.loginScreen();
        AccountSteps.logIn(login, "player17", "secret171");
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        AccountSteps.logIn(login, "player17", "newpass171");
        assertTrue(UserInfoManager.getUserInfo().isLogined());
    }

    @Test
    public void withABoundPhoneTheNewPasswordTakesTheCodeSentToIt() throws Exception {
        myInfo("phone17", "secret170").findViewById(R.id.activity_my_info_password).performClick();
        ResetPassWordActivity screen = AccountSteps.next(ResetPassWordActivity.class);
        AccountSteps.typeCodeSentTo(screen.findViewById(R.id.reset_password_sms_code), "13800001017");
        reset(screen, "", "newpass170");
        assertEquals(screen.getString(R.string.gp_game_user_reset_password_succ), ShadowToast.getTextOfLatestToast());

        AccountSteps.logIn(AccountSteps.loginScreen(), "phone17", "newpass170");
        assertTrue(UserInfoManager.getUserInfo().isLogined());
    }

    @Test
    public void aBoundPhoneComesBackInTheProfile() throws Exception {
        myInfo("binder17", "secret172").findViewById(R.id.activity_my_info_bind_phone).performClick();
        GPPhoneBindActivity bind = AccountSteps.next(GPPhoneBindActivity.class);
        ((GameInputView) bind.findViewById(R.id.activity_phone_bind_input_phone_num)).setText("13700001017");
        GameInputView code = bind.findViewById(R.id.activity_phone_bind_input_verified_code);
        AccountSteps.typeCodeSentTo(code, "13700001017");
        assertEquals("验证码错误", AccountSteps.wrongCodeThenTheSentOne(code,
                bind.findViewById(R.id.activity_phone_bind_btn_confirm)));
        assertTrue(bind.isFinishing());

        UserInfoManager.logout();
        String shown = shown(myInfo("binder17", "secret172"));
        assertTrue(shown, shown.contains(TextHelper.maskPhone("13700001017")));
    }

    @Test
    public void theNicknameAndTheRealNameAreKeptInTheProfile() throws Exception {
        MyInfoActivity info = myInfo("binder17", "secret172");
        info.findViewById(R.id.activity_my_info_nickname).performClick();
        SetUserInfoActivity nickname = AccountSteps.next(SetUserInfoActivity.class);
        GameInputView input = nickname.findViewById(R.id.activity_set_user_info_nickname);
        input.setText(" ");
        assertFalse(nickname.findViewById(R.id.activity_set_user_info_btn_finish).isEnabled());
        input.setText("Star Player");
        nickname.findViewById(R.id.activity_set_user_info_btn_finish).performClick();
        StandIn.settle();
        assertEquals(nickname.getString(R.string.my_info_set_nickname_succ), ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.activity_my_info_certify_name).performClick();
        VerifiedActivity verify = AccountSteps.next(VerifiedActivity.class);
        ((GameInputView) verify.findViewById(R.id.activity_name_certify_input_real_name)).setText("Li Lei");
        ((GameInputView) verify.findViewById(R.id.activity_name_certify_input_id_num)).setText("110101199001011234");
        verify.findViewById(R.id.activity_name_certiry_btn_confirm).performClick();
        StandIn.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        UserInfoManager.logout();
        String shown = shown(myInfo("binder17", "secret172"));
        assertTrue(shown, shown.contains("|Star Player|") && shown.contains(TextHelper.maskLastChar("Li Lei")));
    }

    @Test
    public void aCameraPermissionDeniedAfterTheScreenTurnsIsStillAnswered() throws Exception {
        AccountSteps.loggedInAs("player01", "secret01");
        ActivityController<MyInfoActivity> screen = Robolectric.buildActivity(MyInfoActivity.class).setup();
        ShadowActivity.PermissionsRequest prompt = Shadows.shadowOf(screen.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, prompt.requestedPermissions[0]);

        // the screen turns while the prompt shows: no second prompt, and the denial reaches the new screen
        MyInfoActivity turned = screen.recreate().get();
        assertNull(Shadows.shadowOf(turned).getLastRequestedPermission());
        turned.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("继续授权", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive)).getText());
    }
}
