/*
 * Tests a game's vouchers, the user's own vouchers and guobi card details against the StandIn
 * server. The h2000dp qualifier gives a tall screen, so several rows are laid out without
 * scrolling. logIn writes a login result straight into UserInfoManager with a chosen key, so a
 * test can use either an accepted key or a stale one without going through the log-in screen.
 * Screens are opened through ViewJumpManager and built from the intent that jump started. list
 * finds the RecyclerView nested inside the first page of single_recycler_content.
 */
package com.ll.llgame.module.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.voucher.view.GameVoucherActivity;
import com.ll.llgame.module.voucher.view.VoucherRecordActivity;
import com.ll.llgame.module.voucher.view.voucher_detail.GuobiCardDetailActivity;
import com.proto.model.AccountGameProto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import module.user_info.MyVoucherActivity;

/** A game's vouchers and the user's own (guobi cards too), from the server stand-in; a claim moves one into the user's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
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
        // The account is always uin 10001. In these tests "key-10001" is accepted, while
        // "stale-key" makes the server ask for a new log-in.
        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder()
                .setUin(10001).setLoginKey(loginKey).build(), "player01");
    }

    static RecyclerView list(Activity activity) {
        // Assumes that the content's first child is a group whose own first child is the
        // RecyclerView; if that nesting changes, every test here breaks.
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.single_recycler_content)).getChildAt(0);
        return (RecyclerView) pager.getChildAt(0);
    }

    static Activity openMyVouchers() throws InterruptedException {
        ViewJumpManager.openMyVoucher();
        // The intent is taken from the application's queue of started activities.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(MyVoucherActivity.class, intent).setup().get();
        StandIn.settle();
        return activity;
    }

    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" both when no dialog has been shown and when the latest dialog is dismissed.
        return dialog != null && dialog.isShowing() ? StandIn.texts(dialog.getWindow().getDecorView(), "|") : "";
    }

    @Test
    public void claimingAGameVoucherPutsItInMyVouchers() throws Exception {
        logIn("key-10001");
        Activity mine = openMyVouchers();
        // Before the claim, the user's list lacks the welcome voucher.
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
        // Texts come only from rows the RecyclerView has bound. Scrolling to position 2 brings the
        // third voucher into layout.
        list(game).scrollToPosition(2);
        StandIn.settle();
        vouchers = StandIn.texts(list(game), "|");
        assertTrue(vouchers, vouchers.contains("|Star Quest launch voucher|") && vouchers.contains("|Voucher no remain|"));
        assertFalse(vouchers, vouchers.contains("Dragon Tales"));
        // Scrolls back so that findViewHolderForAdapterPosition(0) finds a bound holder; it gives
        // null for a row that is not laid out.
        list(game).scrollToPosition(0);
        StandIn.settle();

        // Row 0 is the welcome voucher, and clicking it claims that voucher.
        list(game).findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.settle();
        String success = dialogTexts();
        assertTrue(success, success.contains("|Voucher get success|"));
        vouchers = StandIn.texts(list(game), "|");
        // The same list now shows the claimed state, and no row still offers to get a voucher.
        assertTrue(vouchers, vouchers.contains("|Voucher has got|") && !vouchers.contains("|Voucher get|"));

        // The success dialog's positive button must start MyVoucherActivity, which is checked by
        // class name before the screen is built.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive).performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyVoucherActivity.class.getName(), next.getComponent().getClassName());
        Activity after = Robolectric.buildActivity(MyVoucherActivity.class, next).setup().get();
        StandIn.settle();
        String held = StandIn.texts(list(after), "|");
        assertTrue(held, held.contains("|Star Quest welcome voucher|"));
        // Each game the voucher applies to is followed by a space, which is why the name is
        // matched with a trailing space.
        assertTrue(held, held.contains("|适用于Star Quest |"));
    }

    @Test
    public void aGuobiCardShowsItsBalanceItsLastUseAndAllItsUses() throws Exception {
        logIn("key-10001");
        Activity mine = openMyVouchers();
        String held = StandIn.texts(list(mine), "|");
        // 12.5 and 8 spent of the first card, nothing of the second
        String balance = mine.getString(R.string.guobi_card_remain_money);
        // The balance of 29.5 is 50 − 12.5 − 8. The 20 card's balance stays 20, and each
        // applicable game is followed by a space.
        assertTrue(held, held.contains("|Coin card 50|") && held.contains("|面值：50元|" + balance + "|29.5|适用于Dragon Tales Puzzle Park |"));
        assertTrue(held, held.contains("|Coin card 20|") && held.contains("|面值：20元|" + balance + "|20|适用于Puzzle Park "));

        // Row 0 is the card with a face value of 50, and its detail screen is opened.
        list(mine).findViewHolderForAdapterPosition(0).itemView.performClick();
        GuobiCardDetailActivity card = AccountSteps.next(GuobiCardDetailActivity.class);
        StandIn.settle();
        String shown = StandIn.texts(card.getWindow().getDecorView(), "|");
        // The detail shows the balance and the card name, followed by the last use: Puzzle Park,
        // −8.
        assertTrue(shown, shown.contains("|29.5|Coin card 50|Puzzle Park|") && shown.contains("|-8|"));
        card.findViewById(R.id.tv_query_all_consumers).performClick();
        VoucherRecordActivity records = AccountSteps.next(VoucherRecordActivity.class);
        StandIn.settle();
        shown = StandIn.texts(list(records), "|");
        // The records start with the balance in yuan. The −8 use on Puzzle Park comes before the
        // −12.5 use on Dragon Tales, and each amount is followed by its game's name.
        assertTrue(shown, shown.matches("\\|29.5元\\|-8\\|.*\\|Puzzle Park\\|-12.5\\|.*\\|Dragon Tales"));

        // with a stale log-in the records ask to log in again
        logIn("stale-key");
        // Only the key changes: the same detail screen opens the records again, and this time the
        // server asks for a new log-in.
        card.findViewById(R.id.tv_query_all_consumers).performClick();
        AccountSteps.next(VoucherRecordActivity.class);
        StandIn.settle();
        assertTrue(dialogTexts(), dialogTexts().contains(card.getString(R.string.dialog_relogin_content)));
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
        // With the stale key, My vouchers shows the log-in prompt and lists none of the user's
        // Star Quest vouchers.
        assertTrue(dialogTexts(), dialogTexts().contains("您还没有登录，请先登录"));
        assertFalse(StandIn.texts(list(expired), "|").contains("Star Quest"));
    }
}
