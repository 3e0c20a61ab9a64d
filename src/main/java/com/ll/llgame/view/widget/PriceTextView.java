/*
 * Every setText goes through style, which finds the currency sign and the decimal point. It puts
 * absolute size spans on them and on the digits after the point. rawText keeps the unstyled text
 * so that each size setter can restyle it with the new sizes. When all three sizes are 0 or less,
 * the text is shown as given.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

/**
 * A price such as "¥12.50" whose currency sign, decimal point and decimals can each have their own
 * text size (in pixels; 0 keeps the view's size). The sizes apply to the text set before and after.
 */
public class PriceTextView extends AppCompatTextView {

    private int rmbSymbolSize;
    private int decimalPointSize;
    private int decimalNumberSize;
    private CharSequence rawText;

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRMBSymbolSize(int size) {
        rmbSymbolSize = size;
        restyle();
    }

    public void setDecimalPointSize(int size) {
        decimalPointSize = size;
        restyle();
    }

    public void setDecimalNumberSize(int size) {
        decimalNumberSize = size;
        restyle();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The plain text is stored before styling, so restyle starts from it and not from earlier
        // spans.
        rawText = text;
        super.setText(style(text), type);
    }

    private void restyle() {
        if (rawText != null) {
            // This setText ends in the override above, which styles the text with the current
            // sizes.
            setText(rawText);
        }
    }

    private CharSequence style(CharSequence text) {
        if (text == null || (rmbSymbolSize <= 0 && decimalPointSize <= 0 && decimalNumberSize <= 0)) {
            return text;
        }
        // Turning the text into a String drops any spans it came with; only the spans set here
        // remain.
        String str = text.toString();
        SpannableString styled = new SpannableString(str);
        // The half-width sign is tried first, then the full-width one. Only the first match gets
        // the size.
        int symbol = str.indexOf('¥') >= 0 ? str.indexOf('¥') : str.indexOf('￥');
        if (symbol >= 0 && rmbSymbolSize > 0) {
            styled.setSpan(new AbsoluteSizeSpan(rmbSymbolSize), symbol, symbol + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int point = str.indexOf('.');
        if (point >= 0) {
            if (decimalPointSize > 0) {
                styled.setSpan(new AbsoluteSizeSpan(decimalPointSize), point, point + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int end = point + 1;
            // The scan stops at the first character that is not a digit. Example: in "¥12.50 off"
            // the point is at 3, so the span covers 4 to 6 (the digits 5 and 0) and leaves the
            // space and the word unstyled.
            while (end < str.length() && Character.isDigit(str.charAt(end))) {
                end++;
            }
            // Only the first point counts, and a point with no digits after it gets no decimal
            // span.
            if (decimalNumberSize > 0 && end > point + 1) {
                styled.setSpan(new AbsoluteSizeSpan(decimalNumberSize), point + 1, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return styled;
    }
}
