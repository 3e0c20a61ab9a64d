/*
 * Shows an account-name registration form with an ID field, a password, its confirmation and a
 * protocol link. Submitting checks in turn that the ID, password and confirmation are non-empty
 * and that the two passwords match, showing a toast for the first failure. If all checks pass, it
 * hands the ID and password to showTipDialog from the base class. A second button switches to
 * phone registration and closes this screen. Back, phone registration and submit each report their
 * own DataReport event.
 */
package com.ll.llgame.module.account.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.ll.llgame.view.widget.LinkSpan;

/**
 * 账号注册
 *
 */
public class GuopanNameRegisterActivity extends UserBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title_tips)
    TextView mTvTitleTips;
    @BindView(R.id.tv_pic)
    ImageView mTvPic;
    @BindView(R.id.reset_password_layout)
    RelativeLayout mResetPasswordLayout;

    @BindView(R.id.activity_ar_rpbop_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.activity_ar_rpbop_ll_id_old_password)
    GameInputView mLiuLiuIdOldPassword;
    @BindView(R.id.activity_ar_rpbop_password)
    GameInputView mPassword;
    @BindView(R.id.activity_ar_rpbop_password_confirm)
    GameInputView mPasswordConfirm;
    @BindView(R.id.activity_ar_rpbop_register_submit)
    TextView mRegisterSubmit;
    @BindView(R.id.activity_ar_tips)
    TextView mArTips;
    @BindView(R.id.activity_ar_use_phone_register)
    TextView mArUsePhoneRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register);
        // Binding must come before initViews and initHintsAndTips, since both dereference the
        // bound views.
        ButterKnife.bind(this);

        initViews();
        initHintsAndTips();
    }

    /**
     * Sets listeners and password rules; it must run after
     * ButterKnife.bind.
     */
    private void initViews() {
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is reported before going back, so it is sent whatever onBackPressed
                // then does.
                DataReport.getInstance().newEvent().report(2504);
                onBackPressed();
            }
        });

        // Text class plus the password variation makes both fields mask the typed characters.
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Both password fields get the same limit, so any accepted password can also be typed in
        // the confirmation.
        limitInputTo16(mPassword);
        limitInputTo16(mPasswordConfirm);

        mArUsePhoneRegister.setOnClickListener(GuopanNameRegisterActivity.this);
        mRegisterSubmit.setOnClickListener(GuopanNameRegisterActivity.this);
    }

    private void initHintsAndTips() {
        mTitleBar.setTitle("");
        mLiuLiuIdOldPassword.setHint(R.string.register_gp_id_hint);
        // The ID field takes plain text and is capped by limitInputTo20 a few lines below.
        mLiuLiuIdOldPassword.setInputType(InputType.TYPE_CLASS_TEXT);

        mPassword.setHint(R.string.register_password_hint);
        mPasswordConfirm.setHint(R.string.register_password_confirm_hint);

        limitInputTo20(mLiuLiuIdOldPassword);

        mRegisterSubmit.setText(R.string.register_register);

        SpannableString string = new SpannableString(getString(R.string.register_agree_protocol));

        // The link span covers from character index 7 to the end of the agreement text, and
        // tapping it opens the registration protocol.
        string.setSpan(new LinkSpan(getResources().getColor(R.color.common_blue), false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewJumpManager.openRegisterProtocol(GuopanNameRegisterActivity.this);
                    }
                }), 7, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mArTips.setText(string);
        mArTips.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from showing a selection tint.
        mArTips.setHighlightColor(0x00000000);
    }

    private void openPhoneRegister() {
        DataReport.getInstance().newEvent().report(2505);

        ViewJumpManager.openPhoneRegister(this);
        // This screen is finished after launching phone registration, so back from there does not
        // return here.
        finish();
    }

    private void onSubmitClick() {
        // Submission runs before the report, so event 2506 is sent on every tap, even when
        // validation fails and returns early.
        submitRegister();
        DataReport.getInstance().newEvent().report(2506);
    }

    private void submitRegister() {
        String llId = mLiuLiuIdOldPassword.getText();
        String pwd = mPassword.getText();
        String pwdConfirm = mPasswordConfirm.getText();

        // Checks run in order and stop at the first failure; for example, an empty ID with empty
        // passwords shows only the empty-account toast.
        if (TextUtils.isEmpty(llId)) {
            showToast(R.string.gp_user_login_empty_account_name);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast(R.string.password_can_not_empty);
            return;
        }
        if (TextUtils.isEmpty(pwdConfirm)) {
            showToast(R.string.confirm_password_can_not_empty);
            return;
        }
        // The strings are compared exactly, without trimming, so "abc" and "abc " count as
        // different.
        if (!pwd.equals(pwdConfirm)) {
            showToast(R.string.password_not_same);
            return;
        }

        // Reached only when all three fields are filled and the passwords are equal; the dialog
        // receives the ID and password untrimmed.
        showTipDialog(llId, pwd);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.activity_ar_use_phone_register) {
            openPhoneRegister();
        } else if (vId == R.id.activity_ar_rpbop_register_submit) {
            onSubmitClick();
        }
    }

}
