/*
 * Covers the exchange records screen and the flows that change it. That means the purchase, sale
 * and recycle tabs with their row actions, the income screen, recycling an account with a text
 * message code, the code countdown after the screen is destroyed, and a counter offer that reaches
 * the seller. The log-in goes through LoginManager.loginWithSalt, so the app makes its own log-in
 * request and loads the profile. Screens come from AccountSteps.next followed by StandIn.settle.
 * Each tab's list is found by the fragment class that hosts it, and a row is found by a text it
 * shows before a view inside it is clicked. StandIn is started once for the class, so the server
 * keeps its changes across these tests.
 */
package com.ll.llgame.module.exchange.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.ListsTestSupport;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.chad.library.a.a.c_2;
import com.ll.llgame.data.helper.LoginManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.exchange.node.OrderNode;
import com.ll.llgame.module.exchange.view.fragment.HistoryIncomeFragment;
import com.ll.llgame.module.exchange.view.fragment.MineIncomeFragment;
import com.ll.llgame.module.exchange.view.fragment.PurchaseRecordFragment;
import com.ll.llgame.module.exchange.view.fragment.RecycleRecordFragment;
import com.ll.llgame.module.exchange.view.fragment.SaleRecordFragment;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.proto.model.AccountGameProto;

import java.time.Duration;

import org.junit.AfterClass;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The user's exchange records, income, recycling an account and counter offers, from the exchange tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ExchangeRecordTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** The app started and logged in as account (its profile, with the bound phone, loaded). */
    private static LLMainActivity loggedIn(String account, String password) throws Exception {
        // startApp(false) builds the main screen; the log-in then runs with no callback.
        LLMainActivity main = ListsTestSupport.startApp(false);
        LoginManager.loginWithSalt(account, password, null);
        // settle waits for the log-in and the requests that follow it.
        StandIn.settle();
        return main;
    }

    /** The app started and logged in as account; the exchange tab's 交易记录 opened. */
    private static ExchangeRecordActivity records(String account, String password) throws Exception {
        LLMainActivity main = loggedIn(account, password);
        ((ViewGroup) main.findViewById(R.id.activity_main_tabs_indicator)).getChildAt(2).performClick();
        // Clicking the third tab shows the exchange page, whose record entrance starts
        // ExchangeRecordActivity.
        main.findViewById(R.id.entrance_of_record).performClick();
        return shown(ExchangeRecordActivity.class);
    }

    /** The screen of that class the app started last, once what it asked the server has answered. */
    private static <T extends Activity> T shown(Class<T> type) throws InterruptedException {
        T screen = AccountSteps.next(type);
        StandIn.settle();
        return screen;
    }

    /** The list of the screen's tab of that fragment class. */
    private static RecyclerView tab(AppCompatActivity screen, Class<? extends Fragment> type) {
        // Fragments are matched by class, because each record tab is a different fragment class.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // firstList picks the first RecyclerView under the fragment's view.
                return ListsTestSupport.firstList(fragment.getView());
            }
        }
        // A missing tab fails with its class name instead of handing the caller null.
        throw new AssertionError("no tab " + type.getName());
    }

    private static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view of that id in the row of list that shows text, and lets what it sends answer. */
    private static void clickIn(RecyclerView list, String text, int id) throws InterruptedException {
        // The text is unused; the call lays the list out so that rowWith can find the row.
        ListsTestSupport.allTexts(list, "|");
        ListsTestSupport.rowWith(list, text).findViewById(id).performClick();
        StandIn.settle();
    }

    /** Types text into the edit box of the dialog shown last and clicks its positive button. */
    private static Dialog typeInDialog(int box, String text) throws InterruptedException {
        // The latest dialog is read each time, so a second call types into the same dialog if a
        // refusal left it open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(box)).setText(text);
        // The positive button either sends the text or is refused by the dialog, and settle covers
        // both.
        dialog.findViewById(R.id.dialog_common_positive).performClick();
        StandIn.settle();
        return dialog;
    }

    @Test
    public void recordsListPurchasesSalesAndRecycledAccountsAndTheirActionsChangeThem() throws Exception {
        ExchangeRecordActivity records = records("trader20", "secret20");
        RecyclerView purchases = tab(records, PurchaseRecordFragment.class);
        String shown = ListsTestSupport.allTexts(purchases, "|");
        // Purchases, newest first: the failed Sky Farm buy, then the finished Sword Realm buy,
        // whose row alone has the detail button; "[^|]*" allows a time after each date.
        assertTrue(shown, shown.matches("\\|2024年06月02日[^|]*\\|Buy item state fail\\|Sky Farm\\|区服：Server 4\\|Price with RMB symbol 45.00"
                + "\\|2024年06月01日[^|]*\\|Buy item state finish\\|Sword Realm\\|区服：Server 8\\|Price with RMB symbol 99.00\\|Record detail"));
        // the finished purchase's order form
        clickIn(purchases, "Sword Realm", R.id.purchase_record_item_btn_detail);
        // The detail button opens that purchase's order form.
        OrderFormDetailActivity form = shown(OrderFormDetailActivity.class);
        assertEquals("订单编号：2001", ((TextView) form.findViewById(R.id.order_form_detail_top_order_num)).getText().toString());
        // The first node of the form's adapter is cast to OrderNode to read the raw title and
        // price.
        OrderNode order = (OrderNode) ((c_2<?, ?>) ((RecyclerView) form.findViewById(R.id.order_form_detail_recycler_view)).getAdapter()).j().get(0);
        // The price is the raw 9900 for the 99.00 shown, so OrderNode keeps hundredths.
        assertEquals("Sword Realm level 70 knight 9900", order.getTitle() + " " + order.getPrice());

        RecyclerView sales = tab(records, SaleRecordFragment.class);
        // The sale tab's rows: an on-sale account with its cancel, price and counter offer
        // actions, then a finished sale.
        shown = ListsTestSupport.allTexts(sales, "|");
        // newest first; the dates are those days ago
        assertTrue(shown, shown.matches("\\|[^|]+\\|Sale item state on sale\\|Moon Harbor\\|区服：Server 1\\|Price with RMB symbol 110.00\\|Record cancel\\|Change price"
                + "\\|Counter offer count 2\\|[^|]+\\|Sale item state finish\\|Moon Harbor\\|区服：Server 2\\|Price with RMB symbol 33.00"));
        // a new price below 6 yuan is refused before it is sent; 88 is kept
        clickIn(sales, "Record cancel", R.id.record_item_btn_change_price);
        // Typing 5 is refused by the dialog itself, which stays open and shows its error text; the
        // second call types 88 into that same dialog, and that price is sent.
        Dialog price = typeInDialog(R.id.input_text_dialog_view_edt, "5");
        // input_text_dialog_view_tv is the dialog's error line.
        assertTrue(price.isShowing() && price.findViewById(R.id.input_text_dialog_view_tv).getVisibility() == View.VISIBLE);
        typeInDialog(R.id.input_text_dialog_view_edt, "88");
        // The row shows the accepted price with two decimals.
        assertTrue(ListsTestSupport.allTexts(sales, "|").contains("|Price with RMB symbol 88.00|"));
        // taken off the shelf
        clickIn(sales, "Record cancel", R.id.record_item_btn_cancel);
        // The cancel confirmation's OK button is found by its resource text.
        AccountSteps.clickInDialog(records.getString(R.string.ok));
        assertEquals("取消出售成功，该小号现在可以登录了哦~", toast());
        // The row keeps 88.00 and its 2 counter offers but is now off sale, and its cancel and
        // change price buttons are gone.
        assertTrue(ListsTestSupport.allTexts(sales, "|").contains("|Sale item state off|Moon Harbor|区服：Server 1|Price with RMB symbol 88.00|Counter offer count 2|"));

        RecyclerView recycled = tab(records, RecycleRecordFragment.class);
        // The recycled account's row shows the 30.00 paid for it and a redemption button.
        assertTrue(ListsTestSupport.allTexts(recycled, "|").contains("|回收成功|Moon Harbor|小号：moon_own_3|Price with RMB symbol 30.00|Record redemption"));
        clickIn(recycled, "小号：moon_own_3", R.id.record_item_btn_redemption);
        AccountSteps.clickInDialog(records.getString(R.string.ok));
        assertEquals("赎回成功", toast());
        // After redemption the row's state changes and its redemption button is gone.
        assertTrue(ListsTestSupport.allTexts(recycled, "|").contains("|已赎回|Moon Harbor|小号：moon_own_3|Price with RMB symbol 30.00"));
    }

    @Test
    public void incomeShowsTheBalanceAndItsChangesNewestFirst() throws Exception {
        ExchangeRecordActivity records = records("trader20", "secret20");
        ((GPGameTitleBar) records.findViewById(R.id.exchange_record_title_bar)).getRightText().performClick();
        ExchangeIncomeActivity income = shown(ExchangeIncomeActivity.class);
        // The mine income page shows a balance of 150.00 and a total of 63.00, the 33.00 sale plus
        // the 30.00 recycle listed below.
        for (Fragment fragment : income.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineIncomeFragment) {
                assertEquals("|Price with RMB symbol 150.00|累计收入 63.00 元", StandIn.texts(fragment.getView(), "|"));
            }
        }
        // Each space followed by hh:mm is removed, so only dates and entries are compared.
        String history = ListsTestSupport.allTexts(tab(income, HistoryIncomeFragment.class), "|").replaceAll(" \\d\\d:\\d\\d", "");
        // Newest first: the sale and the recycle as increases, then the purchase as a decrease.
        assertEquals("|2024年06月06日|Sold Moon Harbor sailor|Exchange income history increase 33.00"
                + "|2024年06月05日|Recycled moon_own_3|Exchange income history increase 30.00"
                + "|2024年06月01日|Bought Sword Realm level 70 knight|Exchange income history decrease 99.00", history);
    }

    @Test
    public void anAccountRecycledWithItsCodeJoinsTheRecycleRecords() throws Exception {
        loggedIn("trader20", "secret20");
        // Opens AccountForRecycleActivity for game 2001 directly, without the exchange tab.
        ViewJumpManager.openAccountRecycleByGame(2001);
        AccountForRecycleActivity recycle = shown(AccountForRecycleActivity.class);
        RecyclerView accounts = recycle.findViewById(R.id.account_for_sale_recycler_view);
        String shown = ListsTestSupport.allTexts(accounts, "|");
        // The gain is the game's recycle percent of the recharge: 10% of 250.00 gives 25.00.
        assertTrue(shown, shown.startsWith("|Moon Harbor|Account for sale game account count ")
                && shown.contains("|My rights game recycle percent 10|")
                && shown.contains("|moon_own_4|Account for recycle game account recharge 250.00|Account for recycle game account gain 25.00|Child recycle|"));
        // an account that gives nothing back is refused
        clickIn(accounts, "moon_own_5", R.id.child_recycle_btn);
        // moon_own_5 gives nothing back, so a dialog with the price_protect_none tip is shown
        // instead of the notice.
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "|")
                .contains(recycle.getString(R.string.my_rights_game_price_protect_none_tips)));
        // Dismissed so the next click's dialog or notice is the one shown.
        ShadowDialog.getLatestDialog().dismiss();
        clickIn(accounts, "moon_own_4", R.id.child_recycle_btn);
        // Agreeing to the recyclers' notice starts the code screen for this recycle.
        recycle.findViewById(R.id.recyclers_notice_agree).performClick();
        AccountExchangeVerifyCodeActivity verify = AccountSteps.next(AccountExchangeVerifyCodeActivity.class);
        GameInputView code = verify.findViewById(R.id.verify_code_verified_code);
        code.getRightTextView().performClick();
        StandIn.settle();
        // The code the server sent to uin 10200, read from the seed.
        String sms = StandIn.server.state().seed.getProperty("sms.10200.code");
        // The sent code with a digit added can never equal it, so this try is refused.
        code.setText(sms + "1");
        verify.findViewById(R.id.verify_code_confirm).performClick();
        StandIn.settle();
        assertEquals("验证码错误", toast());
        // A refused code leaves the screen open for another try.
        assertFalse(verify.isFinishing());
        code.setText(sms);
        verify.findViewById(R.id.verify_code_confirm).performClick();
        StandIn.settle();
        // The right code finishes both the code screen and the recycle screen.
        assertTrue(verify.isFinishing() && recycle.isFinishing());

        // Index 2 opens the records on their recycle tab, where the account now shows the 25.00 it
        // gave.
        ViewJumpManager.openExchangeRecord(2);
        ExchangeRecordActivity records = shown(ExchangeRecordActivity.class);
        assertTrue(ListsTestSupport.allTexts(tab(records, RecycleRecordFragment.class), "|")
                .contains("|回收成功|Moon Harbor|小号：moon_own_4|Price with RMB symbol 25.00|Record redemption"));
    }

    @Test
    public void theCodeCountdownStopsWithTheVerifyScreenDestroyedAsOnARotation() throws Exception {
        loggedIn("trader20", "secret20");
        // The default AccountGameUin and type 2 are enough to open the code screen without a
        // chosen account.
        ViewJumpManager.openAccountVerifyCode(AccountGameProto.AccountGameUin.getDefaultInstance(), 2);
        Intent intent;
        // Intents the app started earlier are passed over until the code screen's intent is found.
        do {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!AccountExchangeVerifyCodeActivity.class.getName().equals(intent.getComponent().getClassName()));
        // The controller is kept here rather than in AccountSteps, so the test can destroy the
        // screen itself.
        ActivityController<AccountExchangeVerifyCodeActivity> verify = Robolectric.buildActivity(AccountExchangeVerifyCodeActivity.class, intent).setup();
        GameInputView code = verify.get().findViewById(R.id.verify_code_verified_code);
        code.getRightTextView().performClick();
        StandIn.settle();
        // Asking for a code disables the button while the countdown runs.
        assertFalse(code.getRightTextView().isEnabled());
        // destroyed without finish(); the countdown's later ticks must not reach its unbound views
        verify.pause().stop().destroy();
        // Three seconds of main looper time let the countdown's pending ticks run after destroy,
        // and the test passes if none of them throws.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void aCounterOfferBelowThePriceReachesTheSellersSaleRecord() throws Exception {
        loggedIn("trader20", "secret20");
        // Goods 2005 is on sale by seller21 at 95.00, as the seller's record below shows.
        ViewJumpManager.openAccountDetail(2005);
        AccountDetailActivity detail = shown(AccountDetailActivity.class);
        // The counter offer button is found by its text anywhere in the window.
        ListsTestSupport.withText(detail.getWindow().getDecorView(), "还价").performClick();
        // not below the price: refused before it is sent
        Dialog offer = typeInDialog(R.id.counter_offer_edit, "95");
        // 95 equals the current price, so the dialog refuses it with a toast.
        assertEquals("还价金额必须小于当前售价", toast());
        // A refused offer leaves the dialog open, so the next call types into it again.
        assertTrue(offer.isShowing());
        typeInDialog(R.id.counter_offer_edit, "80.5");
        // 80.5 is below 95.00, so it is sent and the server accepts it.
        assertEquals("已提交还价申请", toast());

        // the seller's sale record counts it, and its counter offers list it
        RecyclerView sales = tab(records("seller21", "secret21"), SaleRecordFragment.class);
        // records() starts the app again and logs in as seller21, whose on-sale Server 3 row now
        // counts one counter offer.
        assertTrue(ListsTestSupport.allTexts(sales, "|").contains(
                "|Sale item state on sale|Moon Harbor|区服：Server 3|Price with RMB symbol 95.00|Record cancel|Change price|Counter offer count 1|"));
        // Clicking the count text opens a dialog listing the offers.
        clickIn(sales, "Counter offer count 1", R.id.record_item_counter_offer_text);
        Dialog sheet = ShadowDialog.getLatestDialog();
        String offers = ListsTestSupport.allTexts((RecyclerView) sheet.findViewById(R.id.counter_offer_list_recycle), "|");
        // One offer: the buyer's account, a time, and 80.50 shown with two decimals.
        assertTrue(offers, sheet.isShowing() && offers.matches("\\|trader20\\|[^|]+\\|Counter offer list price 80.50"));
    }
}
