/*
 * Shows the outcome screen after an account payment. It reads an order number and a reward text
 * from the intent. It offers links to that order's detail and to an explanation web page, and
 * shows the reward tips only when the text is non-empty. Back, from the system or the title bar,
 * closes the screen and then opens the main tab screen.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import config.WebUrls;

import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.model.state.MainTabManager;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.pay_succeed_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.pay_succeed_view_account_detail)
    TextView mViewAccountDetail;
    @BindView(R.id.pay_succeed_view_account_explanation)
    TextView mViewAccountExp;
    @BindView(R.id.pay_succeed_tips)
    TextView mPaySucceedTips;

    private String orderNum;
    private String orderReward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        bindListeners();
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, then the main tab is opened; the title-bar back button
        // goes through this same path.
        super.onBackPressed();
        // MainTabManager maps the constant 3 to the tab position to open.
        ViewJumpManager.openMainTab(this, MainTabManager.getInstance().indexOfTab(3));
    }

    private void initTitleBar() {
        mTitleBar.setTitle(getString(R.string.account_pay_result));
        mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // This screen reads INTENT_KEY_ORDER_NUMBER, not the INTENT_KEY_ORDER_NUM key read by
        // OrderFormDetailActivity. A missing extra leaves orderNum null.
        orderNum = intent.getStringExtra("INTENT_KEY_ORDER_NUMBER");
        orderReward = intent.getStringExtra("INTENT_KEY_ORDER_REWARD");
    }

    private void bindListeners() {
        mViewAccountDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // orderNum is passed as read from the intent, even when null.
                ViewJumpManager.openOrderFormDetailById(orderNum);
            }
        });

        mViewAccountExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened with an empty title.
                ViewJumpManager.openWebView(PayResultActivity.this, "", WebUrls.ACCOUNT_EXPLANATION);
            }
        });

        // A null or empty reward hides the tips view entirely.
        if (!TextUtils.isEmpty(orderReward)) {
            mPaySucceedTips.setVisibility(View.VISIBLE);
            mPaySucceedTips.setText(orderReward);
        } else {
            mPaySucceedTips.setVisibility(View.GONE);
        }
    }
}
