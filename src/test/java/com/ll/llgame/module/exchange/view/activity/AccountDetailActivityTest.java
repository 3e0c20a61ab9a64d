/*
 * Tests the goods detail screen and the buying path behind it: detail, buyer's notice, pay screen,
 * and then either a pay error, a balance payment with its result and order form, or a refusal.
 * Screens are built from the intents the app starts and recorded in opened, so @After can destroy
 * each one before logging out. @Before finishes whatever screen AppContext still reports as
 * current. logIn renews the user's log-in on the server and then gives that fresh key to
 * UserInfoManager, so app and server agree until a test renews the server log-in alone. The
 * h2000dp qualifier makes the window tall, so more of each page is laid out at once.
 */
package com.ll.llgame.module.exchange.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.module.account.view.activity.LoginEmptyActivity;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.server.ServerState;
import com.garrofen.utils.AppContext;
import com.proto.model.AccountGameProto;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** An account's detail page, and buying it: the order goes to pay, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AccountDetailActivityTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time and holds
     * only that test's screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** Screens other test classes left open are not the app's current screen here. */
    @Before
    public void leaveOtherScreens() {
        // The current context is read again after each finish, so stacked screens are finished one
        // by one until it is no longer an Activity.
        for (Context screen = AppContext.getCurrentContext(); screen instanceof Activity; screen = AppContext.getCurrentContext()) {
            ((Activity) screen).finish();
        }
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            // Ends each built screen's lifecycle in the order pause, stop, destroy.
            screen.pause().stop().destroy();
        }
        // A test that never calls logIn therefore acts as a guest, which the guest check in the
        // last test depends on.
        UserInfoManager.logout();
    }

    /** The screen the app started last, created from the app's intent. */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails at once when the app started a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Recorded so closeScreens can destroy it after the test.
        opened.add(controller);
        return controller.get();
    }

    private AccountDetailActivity openDetail(long goodsId) throws Exception {
        // The id picks goods from the server's seed; the detail's load starts in setup, and settle
        // waits for it.
        ViewJumpManager.openAccountDetail(goodsId);
        AccountDetailActivity detail = next(AccountDetailActivity.class);
        StandIn.settle();
        return detail;
    }

    /** The app's state after a log-in that the server answered with this user's key. */
    private static void logIn(long uin) {
        // The uin must be a key of the server's users map.
        ServerState.User user = StandIn.server.state().users.get(uin);
        // a new log-in on the server: an earlier test's log-out ended the last one
        StandIn.server.state().logIn(user);
        // The app gets the key the server now holds, so requests made with it are accepted.
        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder()
                .setUin(uin).setLoginKey(user.loginKey).build(), user.account);
    }

    private static void buy(AccountDetailActivity detail) throws Exception {
        // The bottom button shows the buyer's notice, and agreeing to it sends the buy request
        // that settle waits for.
        detail.findViewById(R.id.tv_account_detail_bottom_button).performClick();
        detail.findViewById(R.id.buyers_notice_agree).performClick();
        StandIn.settle();
    }

    @Test
    public void detailShowsTheAccountAndOtherGoodsOfItsGame() throws Exception {
        AccountDetailActivity detail = openDetail(1001);

        // Every text of the page, each preceded by "|", so each check below matches whole texts.
        String shown = StandIn.texts(detail.findViewById(R.id.account_detail_root_view), "|");
        assertTrue(shown, shown.contains("|Sword Realm level 80 warrior|"));
        // The account's fields appear in this order: game, alt account, price, server.
        assertTrue(shown, shown.contains("|Sword Realm|小号：sword_alt_1|Price with RMB symbol 128.00|Server 3|"));
        // below it the other goods of the same game
        assertTrue(shown, shown.contains("|Sword Realm level 45 mage|Goods app name Sword Realm|"));
        // Sky Farm goods belong to another game, so they are not offered here.
        assertFalse(shown, shown.contains("Sky Farm"));
    }

    @Test
    public void buyingLeadsToPayWhichStaysUnpaid() throws Exception {
        logIn(10001);
        // Goods 1003 is not the buyer's own, so the buy goes on to the pay screen.
        buy(openDetail(1003));

        PayAccountActivity pay = next(PayAccountActivity.class);
        // The pay screen loads its order first.
        StandIn.settle();
        String order = StandIn.texts(pay.getWindow().getDecorView(), "|");
        assertTrue(order, order.contains("|Sky Farm big ranch|"));
        assertTrue(order, order.contains("|Price with RMB symbol 88.00|"));

        // pay with Alipay: the payment never completes, and the server still has the order unpaid
        pay.findViewById(R.id.account_pay_method_alipay_view).performClick();
        // With Alipay chosen, the pay button's request is answered before the dialog is read.
        pay.findViewById(R.id.account_pay_button).performClick();
        StandIn.settle();
        String dialog = StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "|");
        // The whole dialog is compared: title, the pay_err_content message and both buttons, in
        // this order.
        assertEquals("|提示|" + pay.getString(R.string.pay_err_content) + "|我知道了|重新支付", dialog);
        // No screen was started after the failed payment.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void payingFromTheBalanceShowsTheResultAndTheOrder() throws Exception {
        // User 10120's seeded balance covers the price of goods 1101.
        logIn(10120);
        AccountDetailActivity detail = openDetail(1101);
        // the introduction (server, the goods' description) and the release date, put on sale a day ago
        String released = "|" + detail.getString(R.string.account_detail_release_date, "昨天 ");
        // released starts with "|", so the release text must be a whole text of its own; it is
        // formatted from the app's resource with the day word and its trailing space.
        String shown = StandIn.texts(detail.findViewById(R.id.account_detail_root_view), "|");
        assertTrue(shown, shown.contains("|Server 4|Three fields and a barn|") && shown.contains(released));

        // the balance of 100.00 pays the 45.00 at once
        buy(detail);
        // The pay screen for the same order, loaded before paying.
        PayAccountActivity pay = next(PayAccountActivity.class);
        StandIn.settle();
        pay.findViewById(R.id.account_pay_button).performClick();
        StandIn.settle();
        // The balance is kept in hundredths: 10000 minus 4500 for 45.00 leaves 5500.
        assertEquals("5500", StandIn.server.state().seed.getProperty("user.10120.marketBalance"));
        // A balance payment needs no outside step, so the result screen is started at once.
        PayResultActivity result = next(PayResultActivity.class);
        TextView order = result.findViewById(R.id.pay_succeed_view_account_detail);
        // Both link labels are compared in one string joined by "|".
        assertEquals("View account detail|View account explanation", order.getText() + "|"
                + ((TextView) result.findViewById(R.id.pay_succeed_view_account_explanation)).getText());

        // the order: its rows, and the account is the buyer's
        order.performClick();
        // The account detail link opens the order's detail screen.
        OrderFormDetailActivity form = next(OrderFormDetailActivity.class);
        StandIn.settle();
        String rows = StandIn.texts(form.findViewById(R.id.order_form_detail_recycler_view), "|");
        // The rows begin with the goods title, unit price 50.00 and day unit 1, then the alt
        // account, the 45.00 paid, server, description and release text, so the order is the one
        // just paid.
        assertTrue(rows, rows.startsWith("|Sky Farm small ranch|Account price unit 50.00|Account day unit 1|小号：farm_alt_3"
                + "|Price with RMB symbol 45.00|Server 4|Three fields and a barn" + released));
        String bottom = StandIn.texts(form.findViewById(R.id.order_form_detail_bottom_layout), "|");
        // The bottom bar offers the order_detail_btn_got action, matched by its resource text.
        assertTrue(bottom, bottom.contains(form.getString(R.string.order_detail_btn_got)));
    }

    @Test
    public void guestsLogInAndServerRefusalsAreShown() throws Exception {
        // a guest's buy opens the log-in screen
        openDetail(1001).findViewById(R.id.tv_account_detail_bottom_button).performClick();
        // With no one logged in, the bottom button starts LoginEmptyActivity.
        next(LoginEmptyActivity.class);

        // one's own goods: the server's message
        logIn(10001);
        // The server refuses goods 1005 for user 10001 and sends its own message, which the app
        // shows as a toast.
        buy(openDetail(1005));
        assertEquals("不能购买自己出售的小号", ShadowToast.getTextOfLatestToast());

        // the user logs in elsewhere, so this log-in stops working (1001): logged out and asked to log in
        logIn(10100);
        // The detail loads while the key is still valid; only then is the server log-in renewed,
        // so only the buy request carries the stale key.
        AccountDetailActivity detail = openDetail(1005);
        StandIn.server.state().logIn(StandIn.server.state().users.get(10100L));
        buy(detail);
        // The stale key's answer logs the app out, and the dialog that follows asks the user to
        // log in.
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        String dialog = StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "|");
        assertTrue(dialog, dialog.contains("|您还没有登录，请先登录|"));
    }
}
