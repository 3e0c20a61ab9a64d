/*
 * Fills one row of a report list from a GameNodeItem and opens that report's detail when the row
 * is tapped. The constructor binds the six child views with ButterKnife and then sets the click
 * listener. a(...) sets the row's texts, colors and visibility from the item's game info state,
 * then stores the item in c. The click handler reads c at tap time, so a tap opens whichever item
 * was last bound with game info.
 */
package com.ll.llgame.module.report.view.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.model.GameNodeItem;

public class MyReportHolder extends d_2<GameNodeItem> {

    @BindView(R.id.my_report_table_item_layout)
    RelativeLayout mTableItemLayout;
    @BindView(R.id.my_report_table_item_content)
    TextView mContentText;
    @BindView(R.id.my_report_table_item_time)
    TextView mTimeText;
    @BindView(R.id.my_report_table_item_remark)
    TextView mRemarkText;
    @BindView(R.id.my_report_table_item_coin)
    TextView mCoinText;
    @BindView(R.id.my_report_soloved)
    TextView mStateTag;

    public MyReportHolder(View itemView) {
        super(itemView);
        // Binding must come before the listener is set, because mTableItemLayout stays null until
        // MyReportHolder_ViewBinding assigns it.
        ButterKnife.bind(this, itemView);

        mTableItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // c is read when the tap happens, not when the holder is built, so a recycled
                // holder opens the item it currently shows.
                ViewJumpManager.openMyReportDetail((GameNodeItem) c);
            }
        });
    }

    @Override
    public void a(GameNodeItem data) {
        super.a(data);

        // With no game info the row's texts are cleared and its coin and state tag hidden, so
        // nothing from a previous item remains.
        if (data.getGameInfo() == null) {
            mContentText.setText("");
            mTimeText.setText("");
            mRemarkText.setText("");
            mCoinText.setVisibility(View.GONE);
            mStateTag.setVisibility(View.GONE);
            return;
        }

        mContentText.setText(data.getGameInfo().getContent());
        mTimeText.setText(data.getTitle());

        // The state picks the remark text and color and whether the tag and coin show. For
        // example, state 3 shows the tag, hides the coin and writes the invalid text in gray. Any
        // value other than 2, 3 or 4 gets the same result as state 1.
        int type = data.getGameInfo().getState();
        switch (type) {
            case 1: {
                mStateTag.setVisibility(View.GONE);
                mCoinText.setVisibility(View.GONE);
                // 游戏未审核或审核中
                mRemarkText.setTextColor(d(R.color.common_red));
                mRemarkText.setText(R.string.my_report_state_Unprocessed);
            }
            break;
            // 已领取
            case 2: {
                mStateTag.setVisibility(View.VISIBLE);
                mRemarkText.setTextColor(d(R.color.common_orange3));
                mRemarkText.setText(R.string.my_report_reward);

                // An empty coin value hides mCoinText, so a reused row does not show the previous
                // item's coin.
                if (!TextUtils.isEmpty(data.getGameInfo().getCoin())) {
                    mCoinText.setVisibility(View.VISIBLE);
                    mCoinText.setText(data.getGameInfo().getCoin());
                    mCoinText.setTextColor(d(R.color.common_orange3));
                } else {
                    mCoinText.setVisibility(View.GONE);
                }
            }
            break;
            // 不符合核实标准
            case 3: {
                mStateTag.setVisibility(View.VISIBLE);
                mCoinText.setVisibility(View.GONE);
                mRemarkText.setTextColor(d(R.color.font_gray_999));
                mRemarkText.setText(R.string.my_report_state_Invalid);
            }
            break;
            case 4: {
                // 领取上限
                mStateTag.setVisibility(View.VISIBLE);
                // In this state mCoinText is made visible but shows the fixed reward-limit string
                // rather than a coin amount from the data.
                mCoinText.setVisibility(View.VISIBLE);
                mRemarkText.setTextColor(d(R.color.font_gray_999));
                mRemarkText.setText(R.string.my_report_current_reward);
                // 设置13sp
                mRemarkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                mCoinText.setTextColor(d(R.color.font_gray_999));
                mCoinText.setText(R.string.my_report_state_reward_limit);
            }
            break;
            default: {
                mStateTag.setVisibility(View.GONE);
                mCoinText.setVisibility(View.GONE);
                // 游戏未审核或审核中
                mRemarkText.setTextColor(d(R.color.common_red));
                mRemarkText.setText(R.string.my_report_state_Unprocessed);
            }
            break;
        }

        // This is reached only when game info exists; the click listener in the constructor reads
        // this field.
        c = data;
    }
}
