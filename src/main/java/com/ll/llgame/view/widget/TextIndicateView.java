/*
 * Builds a horizontal settings row entirely in code. The constructor reads android:text from the
 * layout attributes for the title, then adds four children in a fixed order: a weighted title, a
 * value text, a hidden dot and an arrow. After that, callers change the row only through
 * setRightText, showIndicator, hideIndicator and setViewHeight, which act on the views kept in the
 * final fields.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: the title (the layout's android:text) on the left, then a value text, a red
 * dot that marks something new, and an arrow.
 */
public class TextIndicateView extends LinearLayout {

    /**
     * NORMAL_COLOR is shared by the plain value text and the arrow, so setRightText with highlight
     * false gives the value the arrow's colour again.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#999999");
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF8A00");

    private final TextView titleView;
    private final TextView rightTextView;
    private final View indicatorView;

    public TextIndicateView(Context context) {
        this(context, null);
    }

    public TextIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Every size here is a dp value times density, and the int cast truncates. At density 3,
        // the 15 dp padding becomes 45 px and the 50 dp minimum height becomes 150 px.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight((int) (50 * density));

        // Only android:text is requested, so index 0 is that attribute. The array must be recycled
        // after the read because the framework pools TypedArrays.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A width of 0 with weight 1 gives the title whatever width is left after the value, dot
        // and arrow are measured, which pushes those three to the right edge.
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        rightTextView = new TextView(context);
        rightTextView.setTextColor(NORMAL_COLOR);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(rightTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        indicatorView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        indicatorView.setBackground(dot);
        // The dot starts GONE, so it takes no space, and neither does its 6 dp left margin, until
        // showIndicator makes it visible.
        indicatorView.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams((int) (8 * density), (int) (8 * density));
        dotParams.leftMargin = (int) (6 * density);
        addView(indicatorView, dotParams);

        // The arrow is not kept in a field, so nothing changes it after construction.
        TextView arrowView = new TextView(context);
        arrowView.setText(">");
        arrowView.setTextColor(NORMAL_COLOR);
        LayoutParams arrowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = (int) (6 * density);
        addView(arrowView, arrowParams);
    }

    /**
     * With highlight the value shows in the prompt colour (something to do, such as "not bound").
     */
    public void setRightText(String text, boolean highlight) {
        rightTextView.setText(text);
        rightTextView.setTextColor(highlight ? HIGHLIGHT_COLOR : NORMAL_COLOR);
    }

    public void showIndicator() {
        indicatorView.setVisibility(VISIBLE);
    }

    public void hideIndicator() {
        indicatorView.setVisibility(GONE);
    }

    /**
     * The row height in pixels.
     */
    public void setViewHeight(int height) {
        // Once the row has layout params, the height is set exactly. Before that, the value
        // replaces the 50 dp minimum from the constructor, so the row can still grow taller than
        // it.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        } else {
            setMinimumHeight(height);
        }
    }
}
