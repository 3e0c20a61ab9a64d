/*
 * Two InputFilters that build the text as it would be after an edit and refuse the edit when the
 * characters after or before the point go over a limit.
 */
package com.garrofen.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for amounts: at most so many digits after the point, or before it.
 */
public class InputFilterUtils {

    /**
     * The text as it would read after the edit.
     */
    private static String result(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The kept text before the edit, the inserted piece, then the rest after the replaced
        // range.
        return dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
    }

    public static class DecimalFilter implements InputFilter {
        private int decimalDigits = 2;

        public DecimalFilter setDecimalDigits(int digits) {
            decimalDigits = digits;
            return this;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = result(source, start, end, dest, dstart, dend);
            int point = text.indexOf('.');
            // Example with 2 digits: "12.34" typed to "12.345" has 3 after the point and is
            // refused; with 0, any point is refused.
            if (point >= 0 && (text.length() - point - 1 > decimalDigits || (decimalDigits == 0))) {
                // An empty string drops the inserted text; null, below, lets it in as typed.
                return "";
            }
            return null;
        }
    }

    public static class IntegerFilter implements InputFilter {
        private int integerDigits = 6;

        public IntegerFilter setIntegerDigits(int digits) {
            integerDigits = digits;
            return this;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = result(source, start, end, dest, dstart, dend);
            int point = text.indexOf('.');
            // Counts every character before the point, or the whole text when there is none; with
            // the default 6, "123456" plus "7" is refused.
            if ((point >= 0 ? point : text.length()) > integerDigits) {
                return "";
            }
            return null;
        }
    }
}
