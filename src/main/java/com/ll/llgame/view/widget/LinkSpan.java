/*
 * Paints its text span in a fixed color, underlined or not, instead of the default link style, and
 * forwards clicks to a listener; with a null listener a click does nothing.
 */
package com.ll.llgame.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    private View.OnClickListener listener;
    private int color;
    private boolean underlined;

    public LinkSpan(int spanColor, boolean underlined, View.OnClickListener listener) {
        this.color = spanColor;
        this.underlined = underlined;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            listener.onClick(v);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underlined);
    }
}
