/*
 * Estimates how wide a string displays. It starts from the width TextHelper reports and replaces
 * the raw character length of every emoji found with a fixed width of 2. Two kinds of emoji are
 * matched: bracketed emoticon codes, and Unicode emoji from the surrogate and symbol ranges.
 */
package com.ll.llgame.utils;

import com.garrofen.utils.TextHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 计算一段文字显示起来的长度，每个表情按 2 个长度计算
     *
     * @param input 要计算长度的文字
     * @return 返回长度值
     */
    public static int getDisplayLength(String input) {
        if (input == null) {
            return 0;
        }
        //匹配所有的表情
        String regex = "\\[e[^]]*\\&]";
        Matcher m = Pattern.compile(regex).matcher(input);

        // e1 sums the characters of every bracketed code and e2 counts the codes, so each code can
        // later be swapped for width 2.
        int e1 = 0, e2 = 0;
        while (m.find()) {
            e1 += m.group(0).length();
            e2++;
        }
        //匹配Unicode表情,含emoj
        regex = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";
        m = Pattern.compile(regex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE).matcher(input);
        // A surrogate-pair emoji matches as two chars and a symbol-range one as a single char, but
        // each match adds one to e4.
        int e3 = 0, e4 = 0;
        while (m.find()) {
            e3 += m.group(0).length();
            e4++;
        }

        int wideCount = TextHelper.countWideChars(input);
        int length = (int) TextHelper.getDisplayWidth(input);

        // The wideCount terms cancel, so the result is length minus all matched characters plus 2
        // per match; a 6-character code in a string of width 10 gives 10 - 6 + 2 = 6.
        return (length - 2 * wideCount) - (e1 + e3) + 2 * wideCount + (e2 + e4) * 2;
    }
}
