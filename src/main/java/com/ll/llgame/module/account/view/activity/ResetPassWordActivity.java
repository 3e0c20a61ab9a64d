/*
 * Lets a signed-in user change the password in one of two modes, chosen by whether the stored user
 * info has a phone number. With a number, the old-password field is hidden and the user proves
 * identity with a masked number and an SMS code requested through the base class. Without one, the
 * phone and code fields are hidden and the old password is required. submitReset validates the
 * fields and hands the result to showPasswordReset or startPasswordReset. onDestroy releases the
 * bindings kept in unbinder.
 */
package com.ll.llgame.module.account.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.garrofen.utils.TextHelper;

public class ResetPassWordActivity extends UserBaseActivity implements View.OnClickListener {

    @BindView(R.id.reset_password_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.reset_password_phone_num)
    TextView mPhoneNum;
    @BindView(R.id.reset_password_old_psw)
    GameInputView mOldPsw;
    @BindView(R.id.reset_password_new_psw)
    GameInputView mNewPsw;
    @BindView(R.id.reset_password_confirm_psw)
    GameInputView mConfirmPsw;
    @BindView(R.id.reset_password_submit)
    TextView mSubmit;
    @BindView(R.id.reset_password_sms_code)
    GameInputView mSmsCode;

    /**
     * Kept from onCreate so that onDestroy can release the bindings.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        unbinder = ButterKnife.bind(this);
        initViews();
        setupInputs();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_img is the title bar's left image, wired to this listener in initTitleBar; it
            // closes the screen directly.
            case R.id.left_img:
                finish();
                break;
            case R.id.reset_password_submit:
                submitReset();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBar.setTitle(R.string.reset_password_title);
        mTitleBar.setLeftImgOnClickListener(this);
    }

    private void setupInputs() {
        // The mode depends on whether the stored user has a phone number: with one, the old
        // password is hidden and the masked number and SMS field are shown; without one, it is the
        // other way round.
        if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            //绑定手机了
            mOldPsw.setVisibility(View.GONE);
            mPhoneNum.setText(getString(R.string.phone_num, TextHelper
                    .maskPhone(UserInfoManager.getUserInfo().getPhoneNum())));
            mSmsCode.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The number is read when the button is tapped, preferring the stored number,
                   // and is sent with false and 103 to the base class.
                   String phoneNum;
                    if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
                        phoneNum = mPhoneNum.getText().toString();
                    } else {
                        phoneNum = UserInfoManager.getUserInfo().getPhoneNum();
                    }
                    tryRequestSmsCode(false, phoneNum, 103);
                }
            });

        } else {
            // Text class plus the password variation hides the typed characters; the old-password
            // field gets its limiter only in this mode, because otherwise it is hidden.
            mOldPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mPhoneNum.setVisibility(View.GONE);
            mSmsCode.setVisibility(View.GONE);
            limitInputTo16(mOldPsw);
        }
        mNewPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mConfirmPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        limitInputTo16(mNewPsw);
        limitInputTo16(mConfirmPsw);
        mSubmit.setOnClickListener(this);
    }

    private void submitReset() {
        //响应手机号登陆情况,1)已绑定手机号，验证额外传入smscode
        //2)未绑定手机号，验证原密码
        String oldPsw = mOldPsw.getText();
        String newPsw = mNewPsw.getText();
        String confirmPsw = mConfirmPsw.getText();

        // Checks run in order, and the first failure shows its toast and returns: the mode's own
        // field (old password or trimmed SMS code), then the new password, the confirmation and
        // finally equality; for example, new abc with confirm abd fails only at the last step.
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            if (TextUtils.isEmpty(oldPsw)) {
                showToast(R.string.origin_password_null_toast);
                return;
            }
        } else {
            // The code is trimmed, so a code of only spaces counts as empty, while passwords are
            // checked and compared untrimmed.
            if (TextUtils.isEmpty(mSmsCode.getText().trim())) {
                showToast(R.string.login_forget_sms_code_not_null);
                return;
            }
        }
        if (TextUtils.isEmpty(newPsw)) {
            showToast(R.string.new_password_null_toast);
            return;
        }
        if (TextUtils.isEmpty(confirmPsw)) {
            showToast(R.string.confirm_password_can_not_empty);
            return;
        }
        if (!newPsw.equals(confirmPsw)) {
            showToast(R.string.password_not_same);
            return;
        }

        //验证通过
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            // Without a bound phone, the old password goes with the new one; with a bound phone,
            // the stored number and trimmed code go to startPasswordReset instead.
            showPasswordReset(newPsw, oldPsw);

        } else {
            startPasswordReset(newPsw, UserInfoManager.getUserInfo().getPhoneNum(), mSmsCode.getText().trim());
        }
    }

    @Override
    protected void onCountdownTick(int second) {
        // Shows the seconds left in grey only while a send is in progress; the null checks here
        // and below matter because unbinding in onDestroy sets these fields to null.
        if (isSendingSmsCode() && mSmsCode != null) {
            mSmsCode.setRightText(getString(R.string.gp_game_input_get_vcode_again, second));
            mSmsCode.getRightTextView().setTextColor(getResources().getColor(R.color.font_gray_999));
        }
    }

    @Override
    protected void onCountdownFinish() {
        if (mSmsCode != null) {
            mSmsCode.setRightText(getString(R.string.login_get_verified_code_again));
            mSmsCode.getRightTextView().setTextColor(getResources().getColor(R.color.common_blue));
        }
    }

    @Override
    protected void onSmsCodeReceived(String code) {
        super.onSmsCodeReceived(code);
        if (mSmsCode != null) {
            mSmsCode.setText(code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set only once onCreate has bound the views, and unbinding clears every bound
        // field.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
