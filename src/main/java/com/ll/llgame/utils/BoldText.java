/*
 * Wraps a string in a SpannableString that carries a bold StyleSpan, either over the whole text or
 * over a given range.
 */
package com.ll.llgame.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

public class BoldText {
    public static SpannableString makeBold(String text) {
        return makeBoldRange(text, 0, text.length());
     }

    public static SpannableString makeBoldRange(String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the bold span; start
        // and end must lie within the text, or setSpan throws.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
