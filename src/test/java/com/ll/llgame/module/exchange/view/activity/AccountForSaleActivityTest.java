/*
 * Walks the sell flow from the launcher. The splash screen starts the main screen, its third tab
 * gives the exchange page, and the sale entrance there lists the user's accounts by game. Selling
 * one of them opens a goods form and then a text message code screen. next builds each started
 * screen and records it in opened, and @After destroys them all and logs out. logIn renews the
 * server's log-in before copying the key into UserInfoManager. The code the server sent is read
 * from the seed properties, so a test can type the right code or one that cannot match. Toasts are
 * read only after the main looper has run what was posted.
 */
package com.ll.llgame.module.exchange.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.server.ServerState;
import com.garrofen.utils.AppContext;
import com.ll.llgame.view.activity.SplashActivity;
import com.ll.llgame.view.widget.GameInputView;
import com.ll.llgame.view.widget.InfoInputWidget;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Putting one of the user's game accounts up for sale, from the exchange tab's 我要卖号. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AccountForSaleActivityTest {

    /**
     * A new list for each test's instance, filled only by next.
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
        // Logs out afterwards, so each test starts as a guest until it calls logIn.
        UserInfoManager.logout();
    }

    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails at once when the app started a different screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** From the launcher to the main screen's exchange tab; its page. */
    private View exchangeTab() throws Exception {
        // The splash screen is set up only so it starts the main screen; its controller is not
        // kept in opened.
        Robolectric.buildActivity(SplashActivity.class).setup();
        LLMainActivity main = next(LLMainActivity.class);
        // Waits for the main screen's first requests before switching tab.
        StandIn.settle();
        ((ViewGroup) main.findViewById(R.id.activity_main_tabs_indicator)).getChildAt(2).performClick();
        StandIn.settle();
        // The pager's child at index 2 is taken as the exchange page, matching the third tab
        // clicked.
        return ((ViewPager) main.findViewById(R.id.activity_main_tabs_viewpager)).getChildAt(2);
    }

    /** 我要卖号, then 出售 on the account of that name, then the goods form filled in. */
    private AccountInfoActivity fillSaleForm(View tab, String account, String title) throws Exception {
        // The sale entrance lists the logged-in user's accounts grouped by game.
        tab.findViewById(R.id.entrance_of_sale).performClick();
        AccountForSaleActivity accounts = next(AccountForSaleActivity.class);
        StandIn.settle();
        ViewGroup list = accounts.findViewById(R.id.account_for_sale_recycler_view);
        // Every row is checked, and rows without a child_name view, such as game headers, are
        // skipped by the null check.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.child_name);
            if (name != null && name.getText().toString().equals(account)) {
                list.getChildAt(i).findViewById(R.id.child_sell_btn).performClick();
            }
        }
        // The form is the screen that the sell button started; if no row matched, next fails for
        // lack of a started screen.
        AccountInfoActivity form = next(AccountInfoActivity.class);
        ((InfoInputWidget) form.findViewById(R.id.input_account_info_title)).getEditText().setText(title);
        ((InfoInputWidget) form.findViewById(R.id.input_account_info_server)).getEditText().setText("Server 7");
        ((InfoInputWidget) form.findViewById(R.id.input_account_info_price)).getEditText().setText("66.50");
        // screenshots taken by customer service, so none to upload
        form.findViewById(R.id.input_account_info_upload_pic_by_customer_service).performClick();
        // Title, server and price are set, but nothing is committed, so each caller decides when
        // to commit.
        return form;
    }

    /** The toast shown last, once the main looper has run what was posted. */
    private static String toast() {
        // Runs what was posted to the main looper, so a toast shown from a posted callback is the
        // latest one.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void logIn(long uin) {
        // The uin must be a key of the server's users map.
        ServerState.User user = StandIn.server.state().users.get(uin);
        // a new log-in on the server: an earlier test's log-out ended the last one
        StandIn.server.state().logIn(user);
        // The app gets the key the server now holds, so its requests are accepted.
        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder()
                .setUin(uin).setLoginKey(user.loginKey).build(), user.account);
    }

    @Test
    public void anAccountPutUpForSaleIsListedOnTheExchangeTab() throws Exception {
        // User 10001 owns sword_own_1 and sword_own_2 in Sword Realm.
        logIn(10001);
        AccountInfoActivity form = fillSaleForm(exchangeTab(), "sword_own_1", "Sword Realm level 60 archer");
        // The form shows the game and account picked from the list row.
        assertTrue(StandIn.texts(form.getWindow().getDecorView(), "|").contains("|已选游戏|Sword Realm|已选小号|sword_own_1|"));
        form.findViewById(R.id.input_account_info_commit).performClick();

        // the text message code: asked for, received, typed in
        AccountExchangeVerifyCodeActivity verify = next(AccountExchangeVerifyCodeActivity.class);
        GameInputView code = verify.findViewById(R.id.verify_code_verified_code);
        // The field's right text asks for a code; the server stores the code it sent in the seed
        // under sms.10001.code, which is then typed in.
        code.getRightTextView().performClick();
        StandIn.settle();
        code.setText(StandIn.server.state().seed.getProperty("sms.10001.code"));
        // Confirm sends the sale with the code, and success starts the commit success screen.
        verify.findViewById(R.id.verify_code_confirm).performClick();
        StandIn.settle();
        next(AccountCommitSuccessActivity.class);

        // the next exchange list has it, and the account is no longer offered for sale
        View tab = exchangeTab();
        // A fresh exchangeTab call relaunches the app, so the exchange list is loaded from the
        // server again.
        String goods = StandIn.texts(tab.findViewById(R.id.fragment_exchange_recycler_view), "|");
        // The new goods row shows the form's title and the 66.50 entered, with the game and its
        // description line.
        assertTrue(goods, goods.contains("|Sword Realm level 60 archer|Goods app name Sword Realm|Goods description 1 200.00|Price with RMB symbol 66.50|"));
        tab.findViewById(R.id.entrance_of_sale).performClick();
        AccountForSaleActivity accounts = next(AccountForSaleActivity.class);
        StandIn.settle();
        String offered = StandIn.texts(accounts.findViewById(R.id.account_for_sale_recycler_view), "|");
        // The whole list is compared: only sword_own_2 is left, and the game's count has dropped
        // to 1.
        assertEquals("|Sword Realm|Account for sale game account count 1|sword_own_2|Account for sale game account consume 35.00|Child sell", offered);
    }

    @Test
    public void aUserTapsAGameToUnfoldItsAccounts() throws Exception {
        // User 10100 has one account in each of two games.
        logIn(10100);
        exchangeTab().findViewById(R.id.entrance_of_sale).performClick();
        AccountForSaleActivity accounts = next(AccountForSaleActivity.class);
        StandIn.settle();
        View list = accounts.findViewById(R.id.account_for_sale_recycler_view);
        // accounts in two games: both folded, until a tap on the game's name
        String folded = "|Sword Realm|Account for sale game account count 1|Sky Farm|Account for sale game account count 1";
        // Only game names and counts are shown, with no account rows.
        assertEquals(folded, StandIn.texts(list, "|"));
        View name = AccountSteps.withText(list, "Sky Farm");
        int[] at = new int[2];
        // getLocationInWindow fills at with the x and y of the name's top-left corner.
        name.getLocationInWindow(at);
        // DOWN then UP are dispatched through the root view at one pixel inside the name, so the
        // touch reaches whichever view handles a tap at that point, as a finger would.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            name.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1, at[1] + 1, 0));
        }
        StandIn.settle();
        // Unfolding Sky Farm adds its one account, farm_alt_8, with its consume amount and sell
        // button after the headers.
        assertEquals(folded + "|farm_alt_8|Account for sale game account consume 70.00|Child sell", StandIn.texts(list, "|"));
    }

    @Test
    public void theFormAndTheCodeAreChecked() throws Exception {
        logIn(10001);
        // The short title Mage is used so the form's own check refuses it.
        AccountInfoActivity form = fillSaleForm(exchangeTab(), "sword_own_2", "Mage");
        form.findViewById(R.id.input_account_info_commit).performClick();
        // The refusal is a toast from the form; the title is then fixed and committed again.
        assertEquals("请填写正确的标题", toast());

        ((InfoInputWidget) form.findViewById(R.id.input_account_info_title)).getEditText().setText("Sword Realm mage");
        form.findViewById(R.id.input_account_info_commit).performClick();
        AccountExchangeVerifyCodeActivity verify = next(AccountExchangeVerifyCodeActivity.class);
        // An empty code is refused on the screen itself, so the toast is read without settle.
        verify.findViewById(R.id.verify_code_confirm).performClick();
        assertEquals("验证码不能为空", toast());

        // a code that is not the one sent: the server's message, and nothing is put on sale
        GameInputView code = verify.findViewById(R.id.verify_code_verified_code);
        // A code is requested first, so the server has one sent to compare against.
        code.getRightTextView().performClick();
        StandIn.settle();
        // Picks a six-digit code that cannot equal the one sent: 000000, unless that was sent,
        // then 111111.
        code.setText("000000".equals(StandIn.server.state().seed.getProperty("sms.10001.code")) ? "111111" : "000000");
        verify.findViewById(R.id.verify_code_confirm).performClick();
        StandIn.settle();
        // The server's refusal arrives as a toast after settle.
        assertEquals("验证码错误", toast());
        // The relaunched exchange page does not list the title, so the refused code put nothing on
        // sale.
        assertFalse(StandIn.texts(exchangeTab(), "|").contains("Sword Realm mage"));
    }
}
