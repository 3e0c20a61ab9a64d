/*
 * Shows a fixed title with the game's exclusive welfare text below it, as one block the detail
 * page adds through the SoftDataWidget calls. The constructor builds both text views once,
 * setSoftData only fills the content, and getViewLayoutParams gives the full-width, wrap-height
 * params the host uses when adding getView.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proto.model.GameProto;
import com.garrofen.utils.ScreenUtils;

/**
 * 游戏详情页独家福利: the game's exclusive welfare text under a title.
 */
public class ExclusiveWelfareView extends LinearLayout implements DetailWidgets.SoftDataWidget {

    private TextView contentView;

    public ExclusiveWelfareView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = ScreenUtils.dpToPxInt(context, 15);
        // Padding is horizontal only, 15dp on each side, so blocks stacked vertically touch unless
        // their own margins separate them.
        setPadding(padding, 0, padding, 0);
        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setText("独家福利");
        addView(titleView);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(Color.parseColor("#666666"));
        // The 8dp top padding puts the gap between title and content on the content view.
        contentView.setPadding(0, ScreenUtils.dpToPxInt(context, 8), 0, 0);
        addView(contentView);
    }

    @Override
    public void setSoftData(GameProto.GameSoftData softData) {
        // Each call replaces the previous text; softData must not be null.
        contentView.setText(softData.getExclusiveWelfare());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewGroup.LayoutParams getViewLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The 10dp bottom margin spaces this block from the next widget.
        params.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 10);
        return params;
    }
}
