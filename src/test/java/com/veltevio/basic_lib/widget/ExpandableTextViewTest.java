/*
 * Builds ExpandableTextView from an attribute set instead of XML, calls onFinishInflate by hand so
 * it can find its children, and lays it out 200 px wide. It then checks the colour, line limit and
 * toggle text on its child views, and the expanded state kept in a SparseBooleanArray keyed by
 * item position.
 */
package com.veltevio.basic_lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltevio.basic_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment text widget reads its styled attributes, through the ids that basic_lib's R pins. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {

    @Test
    public void readsAttributesAndTogglesTheStoredState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maxCollapsedLines, "2")
                .addAttribute(R.attr.expandText, "more")
                .addAttribute(R.attr.collapseText, "less")
                .addAttribute(R.attr.contentTextColor, "#ff00ff00")
                .build();
        ExpandableTextView view = new ExpandableTextView(activity, attrs);
        // The view is never inflated, so onFinishInflate has to be called directly before its
        // children at index 0 and inside index 1 are read.
        view.onFinishInflate();
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);

        SparseBooleanArray states = new SparseBooleanArray();
        // Five lines against the two-line limit set above, bound at position 4 with an empty state
        // array.
        view.bind("line\nline\nline\nline\nline", states, 4);
        // Measures 200 px wide and up to 2000 px tall, then lays out at that size, so the view can
        // count its lines before the toggle is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 200, 2000);

        TextView content = (TextView) view.getChildAt(0);
        TextView toggle = (TextView) ((ViewGroup) view.getChildAt(1)).getChildAt(0);
        assertEquals(0xff00ff00, content.getCurrentTextColor());
        assertEquals(2, content.getMaxLines());
        assertEquals("more", toggle.getText().toString());

        view.onClick(toggle);
        // The default true passed to get shows the click wrote an entry for position 4, and that
        // entry is false.
        assertFalse(states.get(4, true));

        // Empty text hides the whole view. Position 5 still reads true, which is also the default
        // passed to get.
        view.bind("", states, 5);
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(states.get(5, true));
    }
}
