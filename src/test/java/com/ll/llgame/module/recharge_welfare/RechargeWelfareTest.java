package com.ll.llgame.module.recharge_welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.gp_pay.ui.PayQrWebActivity;
import com.ll.llgame.module.recharge_welfare.view.RechargeWlefareActivity;
import module.user_info.MyVoucherActivity;
import com.proto.model.AccountGameProto;
import com.proto.model.GameProto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Properties;

/** A game's recharge welfare page: its discount, vouchers and activity, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeWelfareTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    private static Activity openWelfare(String loginKey, long gameId, String name) throws InterruptedException {
        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder()
                .setUin(10001).setLoginKey(loginKey).build(), "player01");
        GameProto.GameSoftData game = GameProto.GameSoftData.newBuilder().setId(gameId)
                .setBase(GameProto.GameBase.newBuilder().setAppName(name).setPackageName("com.demo.game" + gameId)).build();
        ViewJumpManager.openRechargeWelfare(RuntimeEnvironment.getApplication(), game);
        Activity welfare = Robolectric.buildActivity(RechargeWlefareActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StandIn.settle();
        return welfare;
    }

    private static RecyclerView list(Activity welfare) {
        ViewGroup pager = (ViewGroup) ((ViewGroup) welfare.findViewById(R.id.single_recycler_content)).getChildAt(0);
        return (RecyclerView) pager.getChildAt(0);
    }

    /** The texts of row i, scrolled to. */
    private static String row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        return StandIn.texts(list.findViewHolderForAdapterPosition(i).itemView, "|");
    }

    private static String rows(Activity welfare) {
        RecyclerView list = list(welfare);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            shown.append(row(list, i));
        }
        return shown.toString();
    }

    @Test
    public void theGamesDiscountVouchersAndActivityShow() throws Exception {
        String page = rows(openWelfare("key-10001", 101, "Star Quest"));
        assertTrue(page, page.contains("|Star Quest|8 fold off every recharge|"));
        assertTrue(page, page.contains("|Only for Star Quest|8.0折|"));
        assertTrue(page, page.contains("|专属代金券|") && page.contains("|Star Quest welcome voucher|"));
        assertTrue(page, page.contains("|Star Quest launch voucher|") && !page.contains("Dragon Tales"));
        assertTrue(page, page.contains("|独家活动|活动  Star Quest double gems week|"));
    }

    @Test
    public void aDiscountCardPaidByQrCodeStaysUnpaid() throws Exception {
        Activity welfare = openWelfare("key-10001", 101, "Star Quest");
        RecyclerView list = list(welfare);
        row(list, 0);
        View discount = list.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) discount.findViewById(R.id.input_discount_money)).setText("100");
        assertEquals("支付80.00元", ((TextView) discount.findViewById(R.id.button_recharge)).getText().toString());
        discount.findViewById(R.id.button_recharge).performClick();
        StandIn.settle();

        // the server's card order and its pay channels
        Dialog pay = ShadowDialog.getLatestDialog();
        String choices = StandIn.texts(pay.getWindow().getDecorView(), "|");
        assertTrue(choices, choices.contains("|Star Quest|8.0折|¥80.00|¥100.00|player01,您当前拥有20果币|- ¥20|¥60|"));
        assertTrue(choices, choices.endsWith("|扫码支付|微信支付"));
        RecyclerView channels = pay.findViewById(R.id.rv_pay_type);
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (StandIn.texts(channels.getChildAt(i), "|").equals("|扫码支付")) {
                channels.getChildAt(i).performClick();
            }
        }
        StandIn.settle();

        // the QR code page opens; the user leaves it without paying and the app asks the server
        Intent qr = Shadows.shadowOf(welfare).getNextStartedActivity();
        assertEquals(PayQrWebActivity.class.getName(), qr.getComponent().getClassName());
        Robolectric.buildActivity(PayQrWebActivity.class, qr).setup().pause().stop().destroy();
        StandIn.settle();
        assertEquals("支付失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        Properties state = StandIn.server.state().seed;
        String order = "order." + (1100000 + Integer.parseInt(state.getProperty("order.count")));
        // the order of what the coins leave to pay: made, never paid; the coins stay
        assertEquals("60.0", state.getProperty(order + ".amount"));
        assertEquals("1", state.getProperty(order + ".state"));
        assertEquals("20", state.getProperty("wallet.10001.coins"));
    }

    @Test
    public void theClaimDialogsViewButtonOpensMyVouchers() throws Exception {
        Activity welfare = openWelfare("key-10001", 101, "Star Quest");
        RecyclerView list = list(welfare);
        int i = 0;
        while (!row(list, i).contains("|Star Quest welcome voucher|")) {
            i++;
        }
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_holder_voucher_btn_type).performClick();
        StandIn.settle();
        AccountSteps.clickInDialog(welfare.getString(R.string.voucher_view_my_voucher, welfare.getString(R.string.voucher_name)));
        AccountSteps.next(MyVoucherActivity.class);
    }

    @Test
    public void aDecimalAmountAsksForAWholeNumber() throws Exception {
        RecyclerView list = list(openWelfare("key-10001", 101, "Star Quest"));
        row(list, 0);
        View discount = list.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) discount.findViewById(R.id.input_discount_money)).setText("12.5");
        discount.findViewById(R.id.button_recharge).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入整数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGameWithoutDiscountShowsNoneAndAnExpiredLogInAsksToLogIn() throws Exception {
        String page = rows(openWelfare("key-10001", 102, "Dragon Tales"));
        assertFalse(page, page.contains("Dragon Tales voucher"));
        assertTrue(page, page.contains("No charge welfare"));

        rows(openWelfare("stale-key", 101, "Star Quest"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(dialog.getWindow().getDecorView(), "|").contains("您还没有登录，请先登录"));
        assertFalse(UserInfoManager.getUserInfo().isLogined());
    }
}
