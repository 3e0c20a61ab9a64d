/*
 * Shows one report in full: the ReportData arrives as protobuf bytes under INTENT_KEY_REPORT, is
 * parsed into a GameNodeItem, and its fields fill the bound text views. The state value picks the
 * state text, colour, icon and remark line. Each attached picture becomes a 78dp thumbnail in a
 * FlowLayout that opens LargeViewActivity on the whole picture list at that picture's index; with
 * no pictures a tip is shown instead.
 */
package com.ll.llgame.module.report.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.protobuf.InvalidProtocolBufferException;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.ll.llgame.R;
import com.ll.llgame.model.GameNodeItem;
import com.ll.llgame.utils.DateFormatter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.activity.LargeViewActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.proto.model.ReportProto;
import com.garrofen.utils.ScreenUtils;

import java.util.ArrayList;

public class MyReportDetailActivity extends BaseActivity {

    @BindView(R.id.my_report_detail_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.my_report_detail_app_name)
    TextView mAppName;
    @BindView(R.id.my_report_detail_game_name)
    TextView mGameName;
    @BindView(R.id.my_report_detail_first_discount)
    TextView mFirstDiscount;
    @BindView(R.id.my_report_detail_renewals_discount)
    TextView mRenewalsDiscount;
    @BindView(R.id.my_report_detail_phone_num)
    TextView mPhoneNum;
    @BindView(R.id.my_report_detail_report_time)
    TextView mTime;
    @BindView(R.id.my_report_detail_state)
    TextView mState;
    @BindView(R.id.my_report_detail_remark)
    TextView mRemark;
    @BindView(R.id.my_report_detail_state_icon)
    AppCompatImageView mStateIcon;
    @BindView(R.id.my_report_detail_pic_layout)
    FlowLayout mPicLayout;
    @BindView(R.id.my_report_detail_no_pic)
    TextView mNoPicTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ll_game_my_report_detail);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind, because it writes to the bound views.
        showReportDetail();
    }

    private void showReportDetail() {
        mTitleBar.setTitle(getString(R.string.my_report_title));
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyReportDetailActivity.this.finish();
            }
        });

        GameNodeItem item = new GameNodeItem();
        try {
            // A parse failure only logs the stack trace; the code below still reads from item.
            item.setGameInfo(ReportProto.ReportData.parseFrom(getIntent().getExtras().getByteArray("INTENT_KEY_REPORT")));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        mAppName.setText(item.getGameInfo().getAppName());
        mGameName.setText(item.getGameInfo().getGameName());
        mFirstDiscount.setText(item.getGameInfo().getFirstDiscount());
        mRenewalsDiscount.setText(item.getGameInfo().getRenewalsDiscount());
        mPhoneNum.setText(item.getGameInfo().getPhoneNum());
        // Scaled by 1000 before formatting, the same conversion MyReportActivity uses for its
        // titles; the L keeps the product in long arithmetic.
        mTime.setText(DateFormatter.formatDateTime(item.getGameInfo().getReportTime() * 1000L));
        int state = item.getGameInfo().getState();
        // State 1 and any unlisted value look the same: red unprocessed text, the wait icon and no
        // remark. States 2, 3 and 4 all show the valid text in black with the done icon, and
        // differ only in the remark line.
        switch (state) {
            case 1:
                mState.setText(R.string.my_report_state_Unprocessed);
                mState.setTextColor(getResources().getColor(R.color.common_red));
                mStateIcon.setImageResource(R.drawable.icon_my_report_wait);
                mRemark.setVisibility(View.GONE);
                break;
            case 2:
                mState.setText(R.string.my_report_state_Valid);
                mState.setTextColor(Color.BLACK);
                mStateIcon.setImageResource(R.drawable.icon_my_report_done);
                // For state 2 the remark is shown in orange only when it is non-empty; an empty
                // remark leaves the remark view's visibility as it was.
                if (!TextUtils.isEmpty(item.getGameInfo().getRemark())) {
                    mRemark.setVisibility(View.VISIBLE);
                    mRemark.setTextColor(getResources().getColor(R.color.common_orange3));
                    mRemark.setText(item.getGameInfo().getRemark());
                }
                break;
            case 3:
                mState.setText(R.string.my_report_state_Valid);
                mState.setTextColor(Color.BLACK);
                mStateIcon.setImageResource(R.drawable.icon_my_report_done);
                // States 3 and 4 always show a grey remark taken from a fixed string resource, not
                // the report's own remark.
                mRemark.setVisibility(View.VISIBLE);
                mRemark.setTextColor(getResources().getColor(R.color.font_gray_999));
                mRemark.setText(R.string.my_report_state_Invalid);
                break;
            case 4:
                mState.setText(R.string.my_report_state_Valid);
                mState.setTextColor(Color.BLACK);
                mStateIcon.setImageResource(R.drawable.icon_my_report_done);
                mRemark.setVisibility(View.VISIBLE);
                mRemark.setTextColor(getResources().getColor(R.color.font_gray_999));
                mRemark.setText(R.string.my_report_state_reward_limit_total);
                break;
            default:
                mState.setText(R.string.my_report_state_Unprocessed);
                mState.setTextColor(getResources().getColor(R.color.common_red));
                mStateIcon.setImageResource(R.drawable.icon_my_report_wait);
                mRemark.setVisibility(View.GONE);
                break;
        }

        if (item.getGameInfo().getPicCount() > 0) {
            mNoPicTips.setVisibility(View.GONE);
            mPicLayout.setVisibility(View.VISIBLE);
            // A single 78dp square size in pixels, shared as one LayoutParams object by every
            // thumbnail.
            int width = ScreenUtils.dpToPxInt(this, 78f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            // Every click listener holds this same list, and the loop fills it completely before
            // any click can run, so every thumbnail opens the full list.
            final ArrayList<String> picUrls = new ArrayList();
            for (int i = 0; i < item.getGameInfo().getPicCount(); i++) {
                // Captured per iteration so each thumbnail opens the viewer at its own index; for
                // example, the third picture passes position 2.
                final int position = i;
                final String picUrl = item.getGameInfo().getPic(i).getUrl();
                picUrls.add(picUrl);
                CommonImageView commonImageView = new CommonImageView(this);
                commonImageView.setAdjustViewBounds(true);
                commonImageView.load(picUrl, DefaultIcon.getDefaultIconId());
                commonImageView.setOval(false);
                commonImageView.setCornerRadius(ScreenUtils.dpToPx(this, 2f));
                mPicLayout.addView(commonImageView, layoutParams);
                commonImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyReportDetailActivity.this, LargeViewActivity.class);
                        // The viewer gets the whole URL list, the starting index and a fit-center
                        // flag through these extras.
                        intent.putStringArrayListExtra("KEY_PICTURE_URLS", picUrls);
                        intent.putExtra("KEY_PICTURE_POSITION", position);
                        intent.putExtra("KEY_PICTURE_IS_FIT_CENTER", true);
                        startActivity(intent);
                    }
                });
            }
        } else {
            // With no pictures, the layout is hidden and the no-picture tip is shown in its place.
            mPicLayout.setVisibility(View.GONE);
            mNoPicTips.setVisibility(View.VISIBLE);
        }
    }
}
