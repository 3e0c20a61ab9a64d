/*
 * Fills in and submits the report-discount form as player01, then follows the report into my
 * reports and its detail page, all against the StandIn server. The form's inputs are found by
 * their hint text through a depth-first walk, and the submit button by its label; submit settles,
 * so the server's answer and its toast arrive before the asserts. A second test checks the two
 * toasts given for missing fields, in the order the form checks them.
 */
package com.ll.llgame.module.report.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reporting a lower discount seen elsewhere; the report shows in my reports as unprocessed. */
@RunWith(RobolectricTestRunner.class)
public class ReportDiscountActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /**
     * UserInfoManager keeps the log-in between tests in the same process, so each test starts
     * logged out.
     */
    @Before
    public void loggedOut() {
        UserInfoManager.resetUserInfo();
    }

    private static void type(View screen, String hint, String text) {
        findInput(screen, hint).setText(text);
    }

    private static void submit(View screen) throws InterruptedException {
        AccountSteps.withText(screen, "提交").performClick();
        StandIn.settle();
    }

    private static EditText findInput(View view, String hint) {
        // An EditText matches when its hint has the same content as the given text; contentEquals
        // compares the CharSequence hint by its characters.
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order and depth first, so the first match wins; the walk
            // returns null when no input has that hint.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSubmittedReportShowsInMyReports() throws Exception {
        AccountSteps.loggedInAs("player01", "secret01");
        ViewJumpManager.openReportDiscount("Star Quest");
        ReportDiscountActivity report = AccountSteps.next(ReportDiscountActivity.class);
        View screen = report.getWindow().getDecorView();
        type(screen, "发现低折扣的平台", "OtherStore");
        type(screen, "首充折扣", "3折");
        type(screen, "续充折扣", "5折");
        type(screen, "联系电话", "13800000001");
        submit(screen);
        assertEquals("举报成功，请到我的举报查看处理结果", ShadowToast.getTextOfLatestToast());
        // A successful report closes the form.
        assertTrue(report.isFinishing());

        ViewJumpManager.openMyReport();
        MyReportActivity mine = AccountSteps.next(MyReportActivity.class);
        StandIn.settle();
        String shown = StandIn.texts(mine.findViewById(R.id.my_report_data_list), "|");
        // The row's title joins the game, the platform and both discounts.
        assertTrue(shown, shown.contains("|Star Quest @ OtherStore: 3折 / 5折|"));
        assertTrue(shown, shown.contains("|" + mine.getString(R.string.my_report_state_Unprocessed)));

        // a tap on the row's text opens the report with the fields it was sent with
        View row = AccountSteps.withText(mine.findViewById(R.id.my_report_data_list), "Star Quest @ OtherStore: 3折 / 5折");
        // As on the message list, the text view has no listener, so the loop climbs to the row
        // view that carries one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        MyReportDetailActivity detail = AccountSteps.next(MyReportDetailActivity.class);
        shown = StandIn.texts(detail.getWindow().getDecorView(), "|");
        // The detail shows the platform, game, two discounts and phone in that order.
        assertTrue(shown, shown.contains("|OtherStore|Star Quest|3折|5折|13800000001|"));
    }

    @Test
    public void aReportNeedsThePlatformAndADiscount() throws Exception {
        AccountSteps.loggedInAs("player01", "secret01");
        ViewJumpManager.openReportDiscount("Star Quest");
        ReportDiscountActivity report = AccountSteps.next(ReportDiscountActivity.class);
        View screen = report.getWindow().getDecorView();
        submit(screen);
        assertEquals("请填写游戏名称和平台", ShadowToast.getTextOfLatestToast());
        // The game name came in through openReportDiscount, so typing the platform alone clears
        // the first check and moves on to the discount.
        type(screen, "发现低折扣的平台", "OtherStore");
        submit(screen);
        assertEquals("请填写折扣", ShadowToast.getTextOfLatestToast());
        // A submit that fails its checks leaves the form open.
        assertFalse(report.isFinishing());
    }
}
