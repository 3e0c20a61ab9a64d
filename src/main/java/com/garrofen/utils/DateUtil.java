/*
 * Formats epoch times with shared SimpleDateFormat patterns and compares local calendar days
 * through Calendar in the default time zone. Most methods take milliseconds, but formatSeconds and
 * formatRelativeDate take seconds and multiply by 1000, so callers must pass the unit each one
 * expects. The comparison methods read the YEAR and DAY_OF_YEAR fields, so their results follow
 * calendar days rather than elapsed 24-hour spans.
 */
package com.garrofen.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

  /**
   * Each pattern is built once and shared by every caller of this class; the ones with 年, 月 or 日
   * put those characters into the output.
   */
  public static final SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
  public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
  public static final SimpleDateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("HH:mm");
  public static final SimpleDateFormat MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM/dd HH:mm:ss");
  public static final SimpleDateFormat DATETIME_SHORT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  public static final SimpleDateFormat US_DATETIME_SHORT_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm");
  /**
   * The single H means hours are not zero-padded, so a time of 9:07 on March 5 prints as "03-05
   * 9:07".
   */
  public static final SimpleDateFormat MONTH_DAY_HOUR_FORMAT = new SimpleDateFormat("MM-dd H:mm");
  public static final SimpleDateFormat US_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy");
  public static final SimpleDateFormat SLASH_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");

  public static final SimpleDateFormat CHINESE_MONTH_DAY_FORMAT = new SimpleDateFormat("MM月dd日");
  public static final SimpleDateFormat DOT_DATETIME_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
  public static final SimpleDateFormat CHINESE_DATETIME_SHORT_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
  public static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM.dd");
  public static final SimpleDateFormat CHINESE_MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM月dd日 HH:mm");
  public static final SimpleDateFormat DOT_DATETIME_SHORT_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm");

  public static String formatTime(long time, SimpleDateFormat f) {
    return f.format(new Date(time));
  }

  public static String formatSeconds(SimpleDateFormat f, int seconds) {
    // The cast to long comes before the multiply so that large second counts do not wrap in int
    // arithmetic; for example, 3000000 * 1000 is larger than Integer.MAX_VALUE.
    return f.format(new Date(((long) seconds) * 1000));
  }

  public static String formatRelativeDate(long time) {
    // Here time is in seconds, and every use of it below is scaled by 1000.
    String timeStr = SHORT_TIME_FORMAT.format(new Date(time * 1000));

    Calendar curr = Calendar.getInstance();
    // The clone copies the current calendar's zone and locale and is then moved to the given time,
    // so both calendars are read the same way.
    Calendar date = (Calendar) curr.clone();
    date.setTimeInMillis(time * 1000);
    // If DAY_OF_YEAR matches, the result is only HH:mm. If now's day is exactly one more, the
    // result is the fixed yesterday label. Any other difference falls through to yyyy-MM-dd.
    if (curr.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
      return timeStr;
    } else if (curr.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR) == 1) {
      return "昨天";
    }
    return DATE_FORMAT.format(new Date(time * 1000));
  }

  public static String formatHourMinute(long timeMillis) {
    return SHORT_TIME_FORMAT.format(new Date(timeMillis));
  }

  public static String formatDuration(long duration) {
    StringBuffer sb = new StringBuffer();
    // Minutes are not capped at 59: 125000 ms gives "02:05", and 3600000 ms gives "60:00".
    int min = (int) (duration / 60000);
    int sec = (int) (duration % 60000) / 1000;

    if (min < 10) {
      sb.append("0");
    }
    sb.append(min);
    sb.append(":");
    if (sec < 10) {
      sb.append("0");
    }
    sb.append(sec);
    return sb.toString();
  }

  /**
   * 计算两个时间相减得到的天数，这里需要注意，日期的天数，而非时间。 例如，本来相隔的时间不足24小时也可能被计算为一天
   */
  public static int daysBetween(long aMillis, long bMillis) {
    Calendar aDate = Calendar.getInstance();
    aDate.setTimeInMillis(aMillis);
    Calendar bDate = Calendar.getInstance();
    bDate.setTimeInMillis(bMillis);
    // The swap makes aDate the earlier instant, so the result is never negative whatever order the
    // arguments come in.
    if (aDate.after(bDate)) {
      Calendar t = aDate;
      aDate = bDate;
      bDate = t;
    }
    // Within one year this is just the difference in day numbers. Across years it starts out
    // negative and is corrected below. For example, the last day of a 365-day year (365) and the
    // first day of the next (1) give 1 - 365 = -364, and adding 365 yields 1.
    int days = bDate.get(Calendar.DAY_OF_YEAR) - aDate.get(Calendar.DAY_OF_YEAR);
    int toYear = bDate.get(Calendar.YEAR);
    // This branch runs only when aDate's year is earlier than toYear. Each pass adds the full
    // length of one year, counting leap years, until the clone reaches bDate's year, so the loop
    // always ends.
    if (aDate.get(Calendar.YEAR) != toYear) {
      Calendar tmp = (Calendar) aDate.clone();
      do {
        //getActualMaximum获得当前日期的年份有多少天返回
        days += tmp.getActualMaximum(Calendar.DAY_OF_YEAR);
        tmp.add(Calendar.YEAR, 1);
      } while (tmp.get(Calendar.YEAR) != toYear);
    }
    return days;
  }

  /**
   * 两个日期是否是同一天
   */
  public static boolean isSameDay(long oneTime, long anotherTime) {
    Calendar one = Calendar.getInstance();
    one.setTimeInMillis(oneTime);
    Calendar another = Calendar.getInstance();
    another.setTimeInMillis(anotherTime);
    // Both the year and the day-of-year must match; the time of day is ignored.
    return one.get(Calendar.YEAR) == another.get(Calendar.YEAR)
        && one.get(Calendar.DAY_OF_YEAR) == another.get(Calendar.DAY_OF_YEAR);
  }

  /**
   * 传入日期是否是昨天
   */
  public static boolean isYesterday(long oneTime) {
    Calendar one = Calendar.getInstance();
    one.setTimeInMillis(oneTime);
    Calendar another = Calendar.getInstance();
    another.setTimeInMillis(TimeProvider.now());
    // The reference time is TimeProvider.now(). The result is true only when the years match and
    // the given day number is exactly one less than today's.
    return one.get(Calendar.YEAR) == another.get(Calendar.YEAR)
        && another.get(Calendar.DAY_OF_YEAR) - one.get(Calendar.DAY_OF_YEAR) == 1;
  }

  /**
   * 两个日期是否是同一年
   */
  public static boolean isSameYear(long oneTime, long anotherTime) {
    Calendar one = Calendar.getInstance();
    one.setTimeInMillis(oneTime);
    Calendar another = Calendar.getInstance();
    another.setTimeInMillis(anotherTime);
    return (one.get(Calendar.YEAR) == another.get(Calendar.YEAR));
  }
}
