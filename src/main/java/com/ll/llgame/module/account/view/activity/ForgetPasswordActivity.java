/*
 * Drives the forgot-password screen. It binds the layout's views and lets the user request an SMS
 * code for the typed phone number. It then submits the number and code together, both through
 * helpers inherited from UserBaseActivity with code type 103. Countdown and SMS-received callbacks
 * from the base class update the code field's right-hand button and its text. The Unbinder kept
 * from onCreate is released in onDestroy, after which the bound view fields are null, so the
 * callbacks check mSmsCode before using it.
 */
package com.ll.llgame.module.account.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.ll.llgame.view.widget.LinkSpan;
import config.WebUrls;

/**
 * 忘记密码页
 */
public class ForgetPasswordActivity extends UserBaseActivity implements View.OnClickListener {
    /**
     * Handle returned by ButterKnife.bind; unbinding it in onDestroy sets every bound view field
     * back to null.
     */
    private Unbinder unbinder;

    @BindView(R.id.activity_forget_password_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.activity_forget_password_phone_num)
    GameInputView mPhoneNum;
    @BindView(R.id.activity_forget_password_sms_code)
    GameInputView mSmsCode;
    @BindView(R.id.activity_forget_password_btn_next)
    TextView mBtnNext;
    @BindView(R.id.activity_forget_password_tips)
    TextView mTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or the required views cannot be found and binding
        // throws.
        setContentView(R.layout.activity_forget_password);
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    /**
     * Wires listeners and input rules; it runs right after
     * ButterKnife.bind because it dereferences the bound views.
     */
    private void initViews() {
        mTitleBar.setLeftImgOnClickListener(this);

        mPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        limitInputTo11(mPhoneNum);

        mSmsCode.setRightText(getString(R.string.register_get_verified_code_btn));
        mSmsCode.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is passed exactly as typed, without trimming, together with the flag
                // false and code type 103.
                tryRequestSmsCode(false, mPhoneNum.getText(), 103);

                DataReport.getInstance().newEvent().report(2600);
            }
        });

        mBtnNext.setOnClickListener(this);

        SpannableString string = new SpannableString(getString(R.string.login_forget_password_tips));
        // The link span starts at character index 9 and runs to the end of the tip text, so only
        // that tail is clickable; a tap opens the tips page in a full web view and reports event
        // 2602.
        string.setSpan(new LinkSpan(getResources().getColor(R.color.common_blue), false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewJumpManager.openWebViewFull(ForgetPasswordActivity.this, "", WebUrls.FORGET_PASSWORD_TIPS_URL, false, "", false);

                        DataReport.getInstance().newEvent().report(2602);
                    }
                }), 9, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTips.setText(string);
        // LinkMovementMethod is what lets taps reach the LinkSpan; the transparent highlight color
        // set two lines below hides the tint a tapped link would otherwise show.
        mTips.setMovementMethod(LinkMovementMethod.getInstance());
        mTips.setVisibility(View.VISIBLE);
        mTips.setHighlightColor(0x00000000);
    }

    private void onNextClick() {
        submitPhoneAndCode(mPhoneNum.getText(), mSmsCode.getText(), 103);

        DataReport.getInstance().newEvent().report(2601);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // left_img is the title bar's back image, which gets this activity as its listener in
        // initViews.
        if (vId == R.id.left_img) {
            finish();

        } else if (vId == R.id.activity_forget_password_btn_next) {
            onNextClick();

        }
    }

    @Override
    protected void onCountdownTick(int remains) {
        // The button is repainted only while a send is in progress, and the null check skips ticks
        // that arrive after unbinding has set mSmsCode to null.
        if (isSendingSmsCode() && mSmsCode != null) {
            mSmsCode.getRightTextView().setTextColor(getResources().getColor(R.color.font_gray_ccc));
            mSmsCode.setRightTextEnabled(false);
            // The remaining count is formatted into the retry text, for example remains = 42 gives
            // the retry string with 42; the button stays disabled until onCountdownFinish
            // re-enables it and turns it blue.
            mSmsCode.setRightText(getString(R.string.gp_game_input_get_vcode_again, remains));
        }
    }

    @Override
    protected void onCountdownFinish() {
        if (mSmsCode != null) {
            mSmsCode.getRightTextView().setTextColor(getResources().getColor(R.color.common_blue));
            mSmsCode.setRightTextEnabled(true);
            mSmsCode.setRightText(getString(R.string.login_get_verified_code_again));
        }
    }

    @Override
    protected void onSmsCodeReceived(String code) {
        // The base handling runs first, then the received code is put into the code field and
        // focused.
        super.onSmsCodeReceived(code);
        if (mSmsCode != null) {
            mSmsCode.requestFocus();
            mSmsCode.setText(code);
        }
    }

    @Override
    public void onBackPressed() {
        // Once a code has been sent, back shows a confirmation (passing null) instead of leaving;
        // before that it behaves as a normal back press.
        if (isSmsCodeSent()) {
            showBackConfirm(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unbinder is null if onCreate never reached the bind call, so unbind is only attempted
        // when a binding exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
