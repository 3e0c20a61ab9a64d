/*
 * Drives the bill screen against the server that StandIn starts. Each step writes a log-in
 * straight into UserInfoManager, opens the screen through ViewJumpManager and builds it from the
 * intent the app started. Each ViewPager page is then read as one string of its texts, each
 * prefixed by "|". StandIn.settle runs after every step that sends a request, so assertions see
 * the answered state. StandIn starts and stops once per class, so records cleared in one test stay
 * cleared for any test of this class that runs after it.
 */
package com.ll.llgame.module.bill;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.bill.view.activity.BillActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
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

/** The recharge and consume records of the logged-in user, paged from the server stand-in's state. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    private static Activity openBill(String loginKey) throws InterruptedException {
        // The uin stays 10001 in both tests and only the login key changes, so the key alone
        // decides whether the server accepts the screen's requests.
        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder()
                .setUin(10001).setLoginKey(loginKey).build(), "player01");
        ViewJumpManager.openBill(RuntimeEnvironment.getApplication());
        // getNextStartedActivity takes the intent the jump queued, and building from it gives the
        // screen whatever extras the jump put on it.
        Activity bill = Robolectric.buildActivity(BillActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // setup() starts the first page's load; settle waits for its answer before anything is
        // read.
        StandIn.settle();
        return bill;
    }

    private static String page(Activity bill, int index) throws InterruptedException {
        ViewPager pager = bill.findViewById(R.id.activity_common_view_pager);
        // Selecting a page may start that page's own load, so settle runs before its texts are
        // read.
        pager.setCurrentItem(index);
        StandIn.settle();
        // Every text is preceded by "|", so a check such as "|Alipay|" matches one whole text and
        // not part of a longer one.
        return StandIn.texts(pager, "|");
    }

    @Test
    public void rechargeAndConsumeRecordsShowAndClear() throws Exception {
        Activity bill = openBill("key-10001");
        String recharges = page(bill, 0);
        // newest first
        assertTrue(recharges, recharges.contains("|WeChat Pay|") && recharges.indexOf("WeChat Pay") < recharges.indexOf("Alipay"));
        // The recharge amount is shown through the app's own increase text, not as a bare number.
        assertTrue(recharges, recharges.contains("|Bill RMB amount increase 100"));
        String consumes = page(bill, 1);
        assertTrue(consumes, consumes.contains("|Star Quest 60 gems|Bill RMB amount reduce 6"));

        // clearing the consume records: confirm, and the next load of the list finds none
        ((GPGameTitleBar) bill.findViewById(R.id.activity_common_title_bar)).getRightText().performClick();
        // The title bar's right text opens a confirmation dialog; its positive button sends the
        // clear request, and settle waits for that answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive).performClick();
        StandIn.settle();
        // Reloading page 1 in the same screen must already miss the cleared item.
        assertFalse(page(bill, 1).contains("Star Quest 60 gems"));
        // A second screen with the same key loads again from the server, so the clear must have
        // been stored there; the recharge page is unaffected.
        Activity again = openBill("key-10001");
        assertFalse(page(again, 1).contains("Star Quest 60 gems"));
        assertTrue(page(again, 0).contains("|Alipay|"));
    }

    @Test
    public void anExpiredLogInLeadsToLogInAgain() throws Exception {
        openBill("stale-key");
        // The failing first load is what shows the dialog, so no click is needed to reach it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(StandIn.texts(dialog.getWindow().getDecorView(), "|").contains("登录已失效，请重新登录"));
        // The rejected key also clears the local log-in.
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        dialog.findViewById(R.id.dialog_common_negative).performClick();
    }
}
