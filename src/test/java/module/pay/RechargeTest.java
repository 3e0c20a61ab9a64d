package module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.pay.api.GPPayResult;
import com.ll.llgame.module.pay.api.IGPPayObsv;
import com.ll.llgame.module.pay.view.activity.PayWebViewActivity;
import com.ll.llgame.view.widget.EditTextWithClear;
import com.proto.model.AccountGameProto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** Recharging: the channels from the server stand-in, an order from it, and the pay SDK's answer (never paid). */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Error codes from every onPayFinish call of the observers that openRecharge registers, in
     * call order. JUnit builds a new instance for each test, so every test starts with an empty
     * list. A test that opens the screen twice registers two observers.
     */
    private final List<Integer> finished = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves all tests. A test that counts orders reads order.count first and
        // compares against that, not against a fixed number.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    private RechargeActivity openRecharge(String loginKey) throws InterruptedException {
        // The login key decides how the server treats the session: in these tests key-10001 is
        // accepted and stale-key gets the log-in-expired answer.
        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder()
                .setUin(10001).setLoginKey(loginKey).build(), "player01");
        ViewJumpManager.openRecharge(RuntimeEnvironment.getApplication(), new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult result) {
                finished.add(result.mErrCode);
            }
        });
        // The app starts the screen itself, so the test takes the intent the app started and
        // builds the activity from it. setup runs the activity through create, start and resume
        // before the server answers are settled.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StandIn.settle();
        return recharge;
    }

    private static void chooseChannel(RechargeActivity recharge, int position) throws InterruptedException {
        RecyclerView channels = recharge.findViewById(R.id.activity_recharge_channel_recycler_view);
        // A RecyclerView binds only the rows it has laid out. Scrolling first lets
        // findViewHolderForAdapterPosition return a holder instead of null for a row off screen.
        channels.scrollToPosition(position);
        StandIn.settle();
        channels.findViewHolderForAdapterPosition(position).itemView.performClick();
        StandIn.settle();
    }

    @Test
    public void payingThroughAlipayIsCancelledAndTheOrderStaysUnpaid() throws Exception {
        RechargeActivity recharge = openRecharge("key-10001");
        RecyclerView channels = recharge.findViewById(R.id.activity_recharge_channel_recycler_view);
        // Row 0 is Alipay and rows 1 and 2 are the PayNow channels; the other tests pick them by
        // these positions.
        assertEquals("|Recharge channel Alipay|Recharge channel PayNow|Recharge channel PayNow", StandIn.texts(channels, "|"));
        // The balance is read before paying, so the check below proves the shown balance did not
        // change.
        String balance = ((TextView) recharge.findViewById(R.id.activity_recharge_my_money_info)).getText().toString();

        // Chooses the preset of 100, which is why the order below has amount 100.0.
        recharge.findViewById(R.id.activity_recharge_money_item_100).performClick();
        chooseChannel(recharge, 0);

        // the Alipay stand-in answers cancelled: the app tells so, and nothing was paid
        assertEquals("Recharge failed", ShadowToast.getTextOfLatestToast());
        // Exactly one onPayFinish came back, carrying error code 4 for the Alipay stub's cancelled
        // answer.
        assertEquals("[4]", finished.toString());
        assertEquals(balance, ((TextView) recharge.findViewById(R.id.activity_recharge_my_money_info)).getText().toString());
        // the server's order for it: still being paid
        assertEquals("10001", lastOrder("uin"));
        assertEquals("100.0", lastOrder("amount"));
        assertEquals("1", lastOrder("state"));
    }

    @Test
    public void aWebPaymentTheServerHasNoWordOfEndsUnpaid() throws Exception {
        PackageInfo weChat = new PackageInfo();
        // WeChat's package name. Robolectric's package manager knows no such app until it is
        // installed here, so the app's WeChat check finds it in this test only.
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        RechargeActivity recharge = openRecharge("key-10001");
        // Taken before the tap, so the count check below can show that this attempt made exactly
        // one order, whatever earlier tests left behind.
        String orders = StandIn.server.state().seed.getProperty("order.count", "0");
        chooseChannel(recharge, 2);

        // pay on the channel's web page, then come back to the app, which asks the server for the order's state
        assertTrue(dialogTexts(), dialogTexts().contains("Web pay should back to app"));
        // Confirming the dialog is what starts PayWebViewActivity, as the next lines check.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive).performClick();
        Intent web = Shadows.shadowOf(recharge).getNextStartedActivity();
        assertEquals(PayWebViewActivity.class.getName(), web.getComponent().getClassName());
        ActivityController<PayWebViewActivity> page = Robolectric.buildActivity(PayWebViewActivity.class, web).setup();
        page.pause().resume();
        // Lets the order-state query that the resume triggers finish before the failure toast and
        // dialog are checked.
        StandIn.settle();

        assertEquals("Web pay text failed", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogTexts(), dialogTexts().contains("抱歉，充值失败！"));
        assertEquals(Integer.parseInt(orders) + 1, Integer.parseInt(StandIn.server.state().seed.getProperty("order.count")));
        // The order stays in state 1, like the cancelled Alipay order in the first test.
        assertEquals("1", lastOrder("state"));
    }

    @Test
    public void aRechargeRefusedAsLoggedOutCanBeTriedAgain() throws Exception {
        RechargeActivity recharge = openRecharge("key-10001");
        recharge.findViewById(R.id.activity_recharge_money_item_100).performClick();
        // Only the client's key changes. The screen stays open with 100 still chosen, so the next
        // tap sends the stale key.
        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder()
                .setUin(10001).setLoginKey("stale-key").build(), "player01");
        chooseChannel(recharge, 0);
        assertEquals("Login expired message", ShadowToast.getTextOfLatestToast());

        // logged in again, the next tap reaches the server and the pay SDK (which cancels)
        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder()
                .setUin(10001).setLoginKey("key-10001").build(), "player01");
        chooseChannel(recharge, 0);
        assertEquals("Recharge failed", ShadowToast.getTextOfLatestToast());
        // The retry kept the amount chosen before the refused tap, and its order reached the
        // server.
        assertEquals("100.0", lastOrder("amount"));
    }

    /**
     * Orders are stored as order.<id>.<field>, where id is 1100000 plus order.count, so the newest
     * order is the one the count names. With order.count 3, amount is read from
     * order.1100003.amount. Before any order exists, order.count is missing and Integer.parseInt
     * throws.
     */
    private static String lastOrder(String field) {
        Properties state = StandIn.server.state().seed;
        return state.getProperty("order." + (1100000 + Integer.parseInt(state.getProperty("order.count"))) + "." + field);
    }

    /**
     * Returns an empty string when no dialog is showing. A caller's contains check then fails and
     * prints the dialog texts, or nothing, as its message.
     */
    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? StandIn.texts(dialog.getWindow().getDecorView(), "|") : "";
    }

    @Test
    public void noAmountNoWeChatAndAnExpiredLogInStopTheRecharge() throws Exception {
        RechargeActivity recharge = openRecharge("key-10001");
        String orders = StandIn.server.state().seed.getProperty("order.count", "0");
        EditText amount = ((EditTextWithClear) recharge.findViewById(R.id.et_with_clear_recharge_input_amount)).getEditText();
        // An empty amount must be refused before any order is made, which the count check below
        // confirms.
        amount.setText("");
        chooseChannel(recharge, 0);
        assertEquals("Recharge error input money empty", ShadowToast.getTextOfLatestToast());

        // the WeChat channel needs WeChat installed
        amount.setText("30");
        chooseChannel(recharge, 1);
        assertEquals("Recharge error no install WeChat", ShadowToast.getTextOfLatestToast());
        // Neither refused tap added an order on the server.
        assertEquals(orders, StandIn.server.state().seed.getProperty("order.count", "0"));

        // A second screen opened with the stale key. The dialog it shows is the one checked and
        // dismissed below.
        openRecharge("stale-key");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(dialog.getWindow().getDecorView(), "|").contains("登录已失效，请重新登录"));
        dialog.findViewById(R.id.dialog_common_negative).performClick();
    }
}
