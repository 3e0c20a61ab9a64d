/*
 * Robolectric tests that pin the expected results of DateUtil, TextHelper, VersionUtil and
 * ToastUtil.showTaskTipToast. at builds local-time millis from a month counted from 1, so it
 * subtracts 1 for Calendar's months counted from 0. It calls clear() first so that two calls with
 * the same arguments give the same value.
 */
package com.garrofen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.veltevio.basic_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The date, text and toast rules that the app's screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void dates() {
        // calendar days, not 24-hour spans, and across a year end in either order
        assertEquals(1, DateUtil.daysBetween(at(2023, 12, 31, 23), at(2024, 1, 1, 1)));
        // The arguments are in reverse order and the count is still positive. The span runs from
        // the last day of one year to the first day of the year after a leap year, so 1 + 366 =
        // 367.
        assertEquals(367, DateUtil.daysBetween(at(2025, 1, 1, 0), at(2023, 12, 31, 0)));
        assertTrue(DateUtil.isSameDay(at(2024, 2, 29, 0), at(2024, 2, 29, 23)));
        // Dates with the same month and day a year apart are not the same day, so the year is
        // compared as well.
        assertFalse(DateUtil.isSameDay(at(2023, 2, 28, 1), at(2024, 2, 28, 1)));
        // 125,000 ms is 125 s, which is 2 min 5 s and shows as 02:05. 6,000,000 ms is 100 min, so
        // the minutes field grows past two digits instead of rolling over into hours.
        assertEquals("02:05", DateUtil.formatDuration(125000));
        assertEquals("100:00", DateUtil.formatDuration(6000000));
    }

    @Test
    public void text() {
        // A zero total gives 0 instead of a division error. 1 of 500 is 0.2 % yet expected as 1,
        // and 999 of 1000 is 99.9 % yet expected as 99. So a part stays above 0 and below 100
        // until it reaches the total.
        assertEquals(0, TextHelper.percent(5, 0));
        assertEquals(1, TextHelper.percent(1, 500));
        assertEquals(99, TextHelper.percent(999, 1000));
        assertEquals(100, TextHelper.percent(1000, 1000));
        // An 11-digit number keeps its first 3 and last 4 digits, and a 7-digit number comes back
        // unchanged.
        assertEquals("138****5678", TextHelper.maskPhone("13812345678"));
        assertEquals("1381234", TextHelper.maskPhone("1381234"));
        // In eight characters only the fourth is masked, and six characters come back unchanged.
        assertEquals("abc*efgh", TextHelper.maskMiddle("abcdefgh"));
        assertEquals("abcdef", TextHelper.maskMiddle("abcdef"));
        assertEquals("**c", TextHelper.maskLastChar("abc"));
        // Versions are compared part by part as numbers, so 10 beats 9 even though "1.10" sorts
        // before "1.9" as text.
        assertTrue(VersionUtil.compareVersion("1.10.0", "1.9.3") > 0);
    }

    @Test
    public void taskTipToastColoursTheReward() {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtil.showTaskTipToast(app, "Signed in", "10", Color.RED, null);

        TextView content = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content);
        Spanned text = (Spanned) content.getText();
        assertEquals("Signed in+10", text.toString());
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // The span starts at 9, the length of "Signed in", so only "+10" takes the colour.
        assertEquals(9, text.getSpanStart(span));
        assertEquals(Color.RED, span.getForegroundColor());
    }
}
