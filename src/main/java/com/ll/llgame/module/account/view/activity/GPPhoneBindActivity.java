/*
 * Runs one of three phone flows chosen by the integer extra "type": 1 binds a new number, 2
 * verifies the currently bound number, and 3 shows the bound number with an entry into changing
 * it. readTypeFromIntent sets bindType before initViews and setupForType run. The SMS button, the
 * confirm button and back handling all branch on bindType, using code type 102 for a new number
 * and 105 for the bound one. The activity registers with EventBus and the SMS observer in onCreate
 * and undoes both in onDestroy. A CommonData.SpacerItem event closes it.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.input.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机
 */
public class GPPhoneBindActivity extends UserBaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_phone_bind_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.activity_phone_bind_tips)
    TextView mTips;
    @BindView(R.id.activity_phone_bind_sub_tips)
    TextView mSubTips;
    @BindView(R.id.activity_phone_bind_input_phone_num)
    GameInputView mInputPhoneNum;
    @BindView(R.id.activity_phone_bind_input_verified_code)
    GameInputView mInputVerifiedCode;
    @BindView(R.id.activity_phone_bind_btn_confirm)
    TextView mBtnConfirm;
    @BindView(R.id.activity_phone_bind_below_tips)
    TextView mBelowTips;

    // 1：绑定手机；2：验证原手机；3：更换手机说明
    private int bindType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        ButterKnife.bind(this);
        // Registration makes onFinish receive SpacerItem events from now on; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

        readTypeFromIntent();
        initViews();
        setupForType(bindType);
        registerSmsObserver();
    }


    private void readTypeFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra returns the default 1 when the extra is missing, so a plain launch opens
            // the new-number flow.
            bindType = intent.getIntExtra("type", 1);
        }
    }

    private void initViews() {
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back image goes through onBackPressed, so it gets the same
                // confirmation and result reporting as the system back key.
                onBackPressed();
            }
        });

        mInputPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        limitInputTo11(mInputPhoneNum);

        mInputVerifiedCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputVerifiedCode.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 requests a code for the number typed in the field and type 2 for the
                // number stored in user info; type 3 hides this field, and no other type sends
                // anything.
                if (bindType == 1) {
                    tryRequestSmsCode(false, mInputPhoneNum.getText(), 102);
                } else if (bindType == 2) {
                    tryRequestSmsCode(false, UserInfoManager.getUserInfo().getPhoneNum(), 105);
                }

            }
        });

        mBtnConfirm.setOnClickListener(this);
    }

    private void setupForType(int type) {
        ((RelativeLayout.LayoutParams) mInputVerifiedCode.getEditText().getLayoutParams()).leftMargin = ScreenUtils.dpToPxInt(this, 15.0F);

        // Type 1 shows both inputs, and its phone EditText gets the same 15 dp left margin as the
        // code field.
        if (type == 1) {
            mTitleBar.setTitle(R.string.my_info_bind_phone_title);
            mTips.setText(R.string.register_phone_tips);
            mSubTips.setVisibility(View.GONE);
            mInputPhoneNum.setVisibility(View.VISIBLE);
            mInputVerifiedCode.setVisibility(View.VISIBLE);
            mInputVerifiedCode.setRightMargin(15);
            mBtnConfirm.setText(R.string.my_info_bind_phone_btn);
            mBelowTips.setVisibility(View.VISIBLE);
            mBelowTips.setText(R.string.register_phone_bind_tips);
            ((RelativeLayout.LayoutParams) mInputPhoneNum.getEditText().getLayoutParams()).leftMargin = ScreenUtils.dpToPxInt(this, 15.0F);

        } else if (type == 3) {
            mTitleBar.setTitle(R.string.my_info_change_phone_title);
            mTips.setText(R.string.my_info_has_bind_phone_tips);
            // The stored phone number is masked before being appended to the tip text; types 2 and
            // 3 both do this.
            mTips.append(TextHelper.maskPhone(UserInfoManager.getUserInfo().getPhoneNum()));
            mSubTips.setVisibility(View.VISIBLE);
            mSubTips.setText(R.string.view_guopan_logined_change_phone_num_content);
            mInputPhoneNum.setVisibility(View.GONE);
            mInputVerifiedCode.setVisibility(View.GONE);
            mBtnConfirm.setText(R.string.my_info_change_phone_title);
            mBelowTips.setVisibility(View.GONE);

        } else if (type == 2) {
            mTitleBar.setTitle(R.string.my_info_change_phone_title);
            mTips.setText(R.string.my_info_has_bind_phone_tips);
            mTips.append(TextHelper.maskPhone(UserInfoManager.getUserInfo().getPhoneNum()));
            mSubTips.setVisibility(View.VISIBLE);
            mSubTips.setText(R.string.phone_bind_sub_tips);
            mInputPhoneNum.setVisibility(View.GONE);
            mInputVerifiedCode.setVisibility(View.VISIBLE);
            mInputVerifiedCode.setRightMargin(15);
            mBtnConfirm.setText(R.string.ok);
            mBelowTips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus stops delivering
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
        unregisterSmsObserver();
    }

    @Override
    protected void onSmsCodeReceived(String code) {
        super.onSmsCodeReceived(code);
        if (mInputVerifiedCode != null) {
            mInputVerifiedCode.requestFocus();
            mInputVerifiedCode.setText(code);
        }
    }

    @Override
    protected void onCountdownTick(int remains) {
        // The button is disabled and greyed only while a send is in progress, and the remaining
        // seconds are shown in the retry text.
        if (isSendingSmsCode()) {
            mInputVerifiedCode.setRightTextEnabled(false);
            mInputVerifiedCode.getRightTextView().setTextColor(getResources().getColor(R.color.font_gray_ccc));
            mInputVerifiedCode.setRightText(getString(R.string.gp_game_input_get_vcode_again, remains));
        }
    }

    @Override
    protected void onCountdownFinish() {
        mInputVerifiedCode.setRightTextEnabled(true);
        mInputVerifiedCode.getRightTextView().setTextColor(getResources().getColor(R.color.common_blue));
        mInputVerifiedCode.setRightText(getString(R.string.login_get_verified_code_again));
    }

    /**
     * Confirm action per type: 1 and 2 submit a number and code, 3 reports event 2124 and calls
     * openPhoneBindType2, and any other value does nothing.
     */
    private void submitByType() {
        if (bindType == 1) {
            submitNewPhone();
        } else if (bindType == 2) {
            submitBoundPhone();
        } else if (bindType == 3) {
            DataReport.getInstance().newEvent().report(2124);
            openPhoneBindType2();

        }
    }

    protected void submitBoundPhone() {
        // The bound number comes from user info, so only the code is read from the screen,
        // trimmed, and submitted with type 105.
        submitPhoneAndCode(UserInfoManager.getUserInfo().getPhoneNum(), mInputVerifiedCode.getText().trim(), 105);
    }

    protected void submitNewPhone() {
        // Both inputs are trimmed before being submitted with type 102, so surrounding spaces
        // never reach the request.
        submitPhoneAndCode(mInputPhoneNum.getText().trim(), mInputVerifiedCode.getText().trim(), 102);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before any branch, so it closes both when a confirmation appears
        // and when the screen leaves.
        KeyboardUtils.hideKeyboard(this);
        // Types 1 and 2 ask for confirmation once a code was sent. Type 1 leaving without a sent
        // code first reports result 1 to UserCenterEngine. Type 3 and any other value simply go
        // back.
        if (bindType == 2 && isSmsCodeSent()) {
            showBackConfirm(null);
        } else if (bindType == 1 && isSmsCodeSent()) {
            showBackConfirm(null);
        } else if (bindType == 1) {
            UserCenterEngine.getInstance().onPhoneBindResult(1);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Delivered on the main thread, so finish() runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(CommonData.SpacerItem event) {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_phone_bind_btn_confirm) {
            submitByType();
        }
    }
}
