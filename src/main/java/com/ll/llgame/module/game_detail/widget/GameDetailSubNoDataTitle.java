/*
 * Lays out a title that stretches and two optional text buttons at its right end, all built once
 * in the constructor. setTitle and the button setters only change the text, listener and
 * visibility of these fixed children; nothing is added or removed later.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrofen.utils.ScreenUtils;

/**
 * Title row shown above a game detail tab: the title on the left, up to two text buttons on the
 * right; a button stays hidden until it is set.
 */
public class GameDetailSubNoDataTitle extends LinearLayout {

    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;

    public GameDetailSubNoDataTitle(Context context) {
        // Passing null attrs lets both constructors build the same children.
        this(context, null);
    }

    public GameDetailSubNoDataTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtils.dpToPxInt(context, 15);
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Width 0 with weight 1 makes the title take all the width the buttons leave, which pushes
        // the buttons to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Buttons are added in creation order, so the left button always sits before the right
        // one.
        leftButton = createButton(context);
        rightButton = createButton(context);
    }

    private TextView createButton(Context context) {
        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setPadding(ScreenUtils.dpToPxInt(context, 10), 0, 0, 0);
        // GONE keeps an unset button from taking any room. The shown code sets GONE only here, so
        // a button stays visible once set.
        button.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        setButton(leftButton, text, listener);
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        setButton(rightButton, text, listener);
    }

    /**
     * Calling again replaces the text and listener of the same button instead of adding another.
     */
    private void setButton(TextView button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }
}
