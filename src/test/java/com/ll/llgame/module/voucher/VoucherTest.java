package com.ll.llgame.module.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.voucher.view.GameVoucherActivity;
import com.proto.model.AccountGameProto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import module.user_info.MyVoucherActivity;

/** A game's vouchers and the user's own, from the server stand-in; a claim moves one into the user's list. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    static void logIn(String loginKey) {
        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder()
                .setUin(10001).setLoginKey(loginKey).build(), "player01");
    }

    static RecyclerView list(Activity activity) {
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.single_recycler_content)).getChildAt(0);
        return (RecyclerView) pager.getChildAt(0);
    }

    static Activity openMyVouchers() throws InterruptedException {
        ViewJumpManager.openMyVoucher();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(MyVoucherActivity.class, intent).setup().get();
        StandIn.settle();
        return activity;
    }

    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? StandIn.texts(dialog.getWindow().getDecorView(), "|") : "";
    }

    @Test
    public void claimingAGameVoucherPutsItInMyVouchers() throws Exception {
        logIn("key-10001");
        Activity mine = openMyVouchers();
        assertFalse(StandIn.texts(list(mine), "|"), StandIn.texts(list(mine), "|").contains("Star Quest welcome voucher"));

        ViewJumpManager.openGameVoucher("Star Quest", "com.demo.starquest", 101);
        GameVoucherActivity game = Robolectric.buildActivity(GameVoucherActivity.class,
                Shadows.shadowOf(mine).getNextStartedActivity()).setup().get();
        StandIn.settle();
        String vouchers = StandIn.texts(list(game), "|");
        // the game's vouchers, each in the state the server gives this user: can get, VIP 5 only, none left
        assertTrue(vouchers, vouchers.contains("|满50元使用|Star Quest welcome voucher|"));
        assertTrue(vouchers, vouchers.contains("|Voucher get|"));
        assertTrue(vouchers, vouchers.contains("|Star Quest VIP voucher|") && vouchers.contains("|V5专属|"));
        list(game).scrollToPosition(2);
        StandIn.settle();
        vouchers = StandIn.texts(list(game), "|");
        assertTrue(vouchers, vouchers.contains("|Star Quest launch voucher|") && vouchers.contains("|Voucher no remain|"));
        assertFalse(vouchers, vouchers.contains("Dragon Tales"));
        list(game).scrollToPosition(0);
        StandIn.settle();

        list(game).findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.settle();
        String success = dialogTexts();
        assertTrue(success, success.contains("|Voucher get success|"));
        vouchers = StandIn.texts(list(game), "|");
        assertTrue(vouchers, vouchers.contains("|Voucher has got|") && !vouchers.contains("|Voucher get|"));

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive).performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyVoucherActivity.class.getName(), next.getComponent().getClassName());
        Activity after = Robolectric.buildActivity(MyVoucherActivity.class, next).setup().get();
        StandIn.settle();
        String held = StandIn.texts(list(after), "|");
        assertTrue(held, held.contains("|Star Quest welcome voucher|"));
        assertTrue(held, held.contains("|适用于Star Quest |"));
    }

    @Test
    public void aVoucherAboveTheUsersVipLevelAsksForAnUpgradeAndAnExpiredLogInAsksToLogIn() throws Exception {
        logIn("key-10001");
        Activity mine = openMyVouchers();
        ViewJumpManager.openGameVoucher("Star Quest", "com.demo.starquest", 101);
        GameVoucherActivity game = Robolectric.buildActivity(GameVoucherActivity.class,
                Shadows.shadowOf(mine).getNextStartedActivity()).setup().get();
        StandIn.settle();
        // the user is VIP 2, the voucher is for VIP 5 and up
        list(game).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(dialogTexts(), dialogTexts().contains("VIP5及以上用户的专属"));

        logIn("stale-key");
        Activity expired = openMyVouchers();
        assertTrue(dialogTexts(), dialogTexts().contains("您还没有登录，请先登录"));
        assertFalse(StandIn.texts(list(expired), "|").contains("Star Quest"));
    }
}
