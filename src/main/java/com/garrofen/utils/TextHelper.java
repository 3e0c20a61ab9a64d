/*
 * Text utilities for display. They count wide CJK characters, turn line breaks into HTML breaks,
 * and split text into pieces that fit a pixel width by measuring with a TextView's paint. They
 * also clamp percentages, format with a fixed default locale, and mask phone numbers and other
 * strings. The two split methods run the same greedy loop; one returns plain Strings, the other
 * wraps each piece in a ButtonConfig that carries the shared click listener.
 */
package com.garrofen.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.veltevio.basic_lib.config.ButtonConfig;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {

  /**
   * 计算显示宽度，中文算2个，英文算1个
   */
  public static long getDisplayWidth(CharSequence cs) {
    double width = 0;
    for (int i = 0; i < cs.length(); i++) {
      // For example, "ab中" counts 1 + 1 + 2 = 4.
      width += isWideChar(cs.charAt(i)) ? 2 : 1;
    }
    return Math.round(width);
  }

  /**
   * 是否是中文或中文符号
   */
  public static boolean isWideChar(char c) {
    Character.UnicodeBlock block = Character.UnicodeBlock.of(c);

    // Wide means the character is in one of these Unicode blocks. The punctuation blocks also
    // cover marks such as curly quotes and dashes, so those count as wide as well.
    return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A

        // 是否属于中文标点或中文符号
        || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
        || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
        || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
  }

  /**
   * 统计字符串中中文和中文符号个数
   */
  public static int countWideChars(String text) {
    int n = 0;
    for (int i = 0; i < text.length(); i++) {
      Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));

      // This repeats isWideChar's block list inline, so the result always equals the number of
      // chars for which isWideChar returns true; the two lists must be changed together.
      if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
          || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
          || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A

          // 是否属于中文标点或中文符号
          || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
          || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
          || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
        n++;
      }
    }
    return n;
  }

  /**
   * 将换行替换为<br/>后转换为Html格式
   */
  public static Spanned toHtmlSpanned(String text) {
    if (text == null) {
      return null;
    }

    try {
      // "\r\n" is replaced first so that each CRLF pair becomes one <br/> and not two. Other
      // characters are not escaped, so any markup already in the text is read by Html.fromHtml.
      Pattern p = Pattern.compile("\r\n");
      Matcher m = p.matcher(text);
      text = m.replaceAll("<br/>");

      p = Pattern.compile("\n");
      m = p.matcher(text);
      text = m.replaceAll("<br/>");

      p = Pattern.compile("\r");
      m = p.matcher(text);
      text = m.replaceAll("<br/>");

      return Html.fromHtml(text);
    } catch (Exception e) {
      // The fallback uses text as it stands by then, which may already contain <br/>
      // substitutions, and shows it without markup parsing.
      return new SpannableString(text);
    }
  }

  /**
   * 根据宽度拆分文字
   */
  public static ArrayList<String> splitTextByWidth(String text, int width, int size) {
    if (TextUtils.isEmpty(text) || width <= 0 || size <= 0) {
      // The method returns null, not an empty list, when the text is empty or width or size is not
      // positive, so callers must check for null.
      return null;
    }
    ArrayList<String> items = new ArrayList<>();
    Context context = AppContext.getContext();

    // The TextView exists only to provide a Paint set to size pixels; it is built from
    // AppContext's context.
    TextView tv = new TextView(context);
    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    StringBuilder sb = new StringBuilder();

    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      sb.append(c);

      // The whole buffer is measured again after each char, and the width is truncated to an int.
      // With width 100 and chars 30 px wide, "abcd" reaches 120 on 'd', so "abc" is added and "d"
      // starts the next piece.
      int l = (int) (tv.getPaint().measureText(sb.toString()));
      if (l > width) {
        sb.deleteCharAt(sb.length() - 1);
        items.add(sb.toString());
        sb.delete(0, sb.length());
        sb.append(c);
      }
      // The last char always flushes whatever is left in the buffer, so the final, shorter piece
      // is kept.
      if (i == text.length() - 1) {
        items.add(sb.toString());
        break;
      }
    }
    return items;
  }

  /**
   * 根据宽度拆分文字并设置点击
   */
  public static ArrayList<ButtonConfig> splitTextToItemsWithClick(String text, int width, int size,
      View.OnClickListener listener) {
    if (TextUtils.isEmpty(text) || width <= 0 || size <= 0) {
      return null;
    }
    ArrayList<ButtonConfig> items = new ArrayList<>();
    Context context = AppContext.getContext();
    TextView tv = new TextView(context);
    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    StringBuilder sb = new StringBuilder();

    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      sb.append(c);
      int l = (int) (tv.getPaint().measureText(sb.toString()));
      if (l > width) {
        sb.deleteCharAt(sb.length() - 1);
        // Every ButtonConfig gets the same listener instance, so the listener cannot tell pieces
        // apart unless it looks at the clicked view.
        items.add(new ButtonConfig().setText(sb.toString()).setClickListener(listener));
        sb.delete(0, sb.length());
        sb.append(c);
      }
      if (i == text.length() - 1) {
        items.add(new ButtonConfig().setText(sb.toString()).setClickListener(listener));
        break;
      }
    }
    return items;
  }

  /**
   * 百分数
   */
  public static int percent(int cur, int total) {
    // A non-positive total yields 0 rather than dividing by it.
    if (total <= 0) {
      return 0;
    }
    int percent = cur * 100 / total;
    // Integer division truncates, so this lifts any nonzero progress off zero; for example, cur 1
    // and total 300 compute 0, which becomes 1.
    if (percent == 0 && cur > 0) {
      percent = 1;
    } else if (percent == 100 && cur < total) {
      percent = 99;
    }
    return percent;
  }

  /**
   * 格式化字符串
   */
  public static String format(String format, Object... args) {
    return formatLocale(null, format, args);
  }

  /**
   * 指定地区格式化字符串
   */
  public static String formatLocale(Locale locale, String format, Object... args) {
    // With no locale given, English is used, so numbers come out with ASCII digits and a dot
    // decimal point whatever the device locale is.
    Locale lc = locale == null ? Locale.ENGLISH : locale;
    return String.format(lc, format, args);
  }

  /**
   * 电话号码隐藏处理
   *
   * @param phone 电话号码
   * @return 123****8901
   */
  public static String maskPhone(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return "";
    }
    // Strings of 11 or more chars keep the first 3 chars and everything from index 7 on, so
    // "12345678901" becomes "123****8901". Shorter strings are returned unchanged.
    return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
  }

  /**
   * 字符串最后一位之前全隐藏
   *
   * @param str 普通字符串
   * @return *** 格式字符串
   */
  public static String maskLastChar(String str) {
    if (TextUtils.isEmpty(str)) {
      return "";
    }
    // The output always has exactly two asterisks whatever the length: "abc" gives "**c" and "a"
    // gives "**a".
    return "**" + str.substring(str.length() - 1);
  }

  /**
   * 字符串中间位隐藏
   *
   * @param str 普通字符串
   * @return *** 格式字符串
   */
  public static String maskMiddle(String str) {
    // Strings of 7 or more chars keep the first 3 and last 4 and star the rest: "12345678" gives
    // "123*5678", while a 7-char string has nothing starred. Null and shorter strings are returned
    // as given.
    if (!TextUtils.isEmpty(str) && str.length() >= 7) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < str.length(); i++) {
        if (i < 3) {
          sb.append(str.charAt(i));
        } else if (i >= str.length() - 4 && i < str.length()) {
          sb.append(str.charAt(i));
        } else {
          sb.append("*");
        }
      }
      return sb.toString();
    } else {
      return str;
    }
  }
}
