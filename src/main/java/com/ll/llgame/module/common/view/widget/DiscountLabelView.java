/*
 * Inflates discount_label_view into itself and keeps references to its text label and icon.
 * setDiscount toggles their visibility so that one of them shows at a time.
 */
package com.ll.llgame.module.common.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.util.PriceFormatter;

/**
 * 类介绍: 折扣标签 折扣小于1时显示折扣文字，否则显示保护标志
 */

public class DiscountLabelView extends FrameLayout {

    private TextView label;
    private ImageView protectionIcon;

    /**
     * The one- and two-argument constructors chain to the three-argument one, so initView runs on
     * every construction path.
     */
    public DiscountLabelView(@NonNull Context context) {
        this(context, null);
    }

    public DiscountLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountLabelView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.discount_label_view, this);
        label = (TextView) findViewById(R.id.discount_label);
        protectionIcon = (ImageView) findViewById(R.id.discount_protection);
    }

    public void setDiscount(float rating) {
        // For example, 0.8 shows the text from PriceFormatter.formatDiscount and hides the icon,
        // while 1.0 or more hides the text and shows the icon. Any rating is handled here; hiding
        // the badge for ratings of 0 or less is left to the caller.
        if (rating < 1) {
            label.setVisibility(VISIBLE);
            label.setText(PriceFormatter.formatDiscount(rating));
            protectionIcon.setVisibility(GONE);
        } else {
            label.setVisibility(GONE);
            protectionIcon.setVisibility(VISIBLE);
        }
    }
}
