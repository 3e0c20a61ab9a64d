/*
 * Turns a centered grey line of text into a tap target that opens the discount report page with
 * this game's app name. setSoftData only stores the data for the click; the text is fixed in the
 * constructor.
 */
package com.ll.llgame.module.game_detail.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proto.model.GameProto;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.garrofen.utils.ScreenUtils;

/**
 * 游戏详情页折扣举报入口: a line that opens the discount report page for this game.
 */
public class ReportHolderView extends TextView implements DetailWidgets.SoftDataWidget {

    private GameProto.GameSoftData softData;

    public ReportHolderView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.parseColor("#999999"));
        setGravity(Gravity.CENTER);
        setText("发现更低折扣？点此举报");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setSoftData does nothing, because there is no name to report yet.
                if (softData != null) {
                    ViewJumpManager.openReportDiscount(softData.getBase().getAppName());
                }
            }
        });
    }

    @Override
    public void setSoftData(GameProto.GameSoftData softData) {
        this.softData = softData;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewGroup.LayoutParams getViewLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10dp bottom margin separates this line from the next detail widget.
        params.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 10);
        return params;
    }
}
