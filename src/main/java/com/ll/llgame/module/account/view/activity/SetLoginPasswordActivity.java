/*
 * Final step of the phone flows: it receives a mobile number, an SMS code and a flow type through
 * the intent, then collects a password twice. Once the two entries are non-empty and equal, flow
 * type 2 sends them to startPasswordReset, and any other type registers an account through
 * registerAccountWithCode. The back key is swallowed, so the title-bar arrow is the only way back.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

/**
 * Description 手机注册--设置密码
 */
public class SetLoginPasswordActivity extends UserBaseActivity {
    @BindView(R.id.activity_prsp_rpbm_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.activity_prsp_rpbm_password)
    GameInputView mPassword;
    @BindView(R.id.activity_prsp_rpbm_password_confirm)
    GameInputView mPasswordConfirm;
    @BindView(R.id.tv_title_tips)
    TextView mTitleTips;

    private String mobileNum;
    private String smsCode;
    /**
     * Type 2 sends the password to startPasswordReset and any other value to
     * registerAccountWithCode; it stays 1 when the extra is absent.
     */
    private int flowType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_login_password);
        ButterKnife.bind(this);
        readIntentExtras();

        mTitleTips.setText(R.string.gp_game_set_password_title);

        mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the superclass back handling directly, because this class's own
                // onBackPressed does nothing.
                SetLoginPasswordActivity.super.onBackPressed();
            }
        });
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPassword.setHint(R.string.register_password_hint);
        limitInputTo16(mPassword);
        limitInputTo16(mPasswordConfirm);

        findViewById(R.id.activity_prsp_rpbm_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPassword();
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            mobileNum = intent.getStringExtra("KEY_MOBILE_NUM");
            smsCode = intent.getStringExtra("KEY_SMS_CODE");
            // String extras that are missing stay null and are passed on unchanged.
            flowType = intent.getIntExtra("type", 1);
        }
    }

    private void submitPassword() {
        // For flow 1 the event is reported before validation, so rejected attempts are counted
        // too.
        if (flowType == 1) {
            DataReport.getInstance().newEvent().report(2503);
        }
        String password = mPassword.getText();
        String confirmPassword = mPasswordConfirm.getText();
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.password_can_not_empty);
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            showToast(R.string.confirm_password_can_not_empty);
            return;
        }
        if (!password.equals(confirmPassword)) {
            showToast(R.string.password_not_same);
            return;
        }

        //验证通过，提交密码
        if (flowType == 2) {
            startPasswordReset(password, mobileNum, smsCode);
        } else {
            // Any type other than 2 ends up here, for example a type extra of 3.
            registerAccountWithCode("", mobileNum, smsCode, password);
        }
    }

    /**
     * The empty body swallows the back key.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键，只能通过标题栏返回
    }
}
