/*
 * Runs the phone-number sign-up screen: the user enters a number, asks the inherited base-activity
 * helpers for an SMS code, and submits both, or switches to the name-based sign-up screen.
 * onCreate binds the views, reads intent and product settings into onlyPhoneRegister, then wires
 * the views, and that flag decides whether the switch link is shown. Countdown and received-code
 * callbacks from the base class drive the get-code button and fill the code field. Once a code has
 * been sent, both back navigation and the switch link first go through a confirmation dialog.
 */
package com.ll.llgame.module.account.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.model.ProductInfo;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.ll.llgame.view.widget.LinkSpan;
import com.ll.llgame.config.AppConfig;
import config.ProductConfig;

public class PhoneNumRegisterActivity extends UserBaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_pnr_fp_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.activity_pnr_fp_phone_num)
    GameInputView mPhoneNum;
    @BindView(R.id.activity_pnr_fp_verified_code)
    GameInputView mVerifiedCode;
    @BindView(R.id.activity_pnr_use_ll_user_id_register)
    TextView mPnrUseLLUserIdRegister;
    @BindView(R.id.activity_phone_register_tips)
    TextView mPhoneRegisterTips;


    /**
     * When true, the link to the name-based sign-up is hidden; it starts false, and
     * readIntentFlags can only turn it on.
     */
    private boolean onlyPhoneRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_num_register);
        // Binding has to follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        // Flags are read before setupViews because setupViews checks onlyPhoneRegister to hide the
        // switch link.
        readIntentFlags();
        setupViews();
    }

    private void setupViews() {
        mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the event, then goes through this class's onBackPressed, so the toolbar
                // arrow gets the same sent-code confirmation as the back key.
                DataReport.getInstance().newEvent().report(2500);
                PhoneNumRegisterActivity.this.onBackPressed();
            }
        });


        mPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        limitInputTo11(mPhoneNum);
        mVerifiedCode.setRightText(getString(R.string.register_get_verified_code_btn));
        mVerifiedCode.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the number when the button is tapped and hands it, with true and 101, to
                // the base class; any checking of the number happens there.
                tryRequestSmsCode(true, mPhoneNum.getText(), 101);
            }
        });

        SpannableString spannableString = new SpannableString(getString(R.string.register_agree_protocol));
        LinkSpan registerProtocolSpan = new LinkSpan(getResources().getColor(R.color.common_blue), false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewJumpManager.openRegisterProtocol(PhoneNumRegisterActivity.this);
                    }
                });
        // The link span covers the text from index 7 to its end, so the protocol string needs at
        // least 7 characters or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(registerProtocolSpan, 7, spannableString.length(),
                        SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        mPhoneRegisterTips.setText(spannableString);
        // LinkMovementMethod is what passes taps on to the span's listener, and the transparent
        // highlight keeps a pressed link from being tinted.
        mPhoneRegisterTips.setMovementMethod(LinkMovementMethod.getInstance());
        mPhoneRegisterTips.setVisibility(View.VISIBLE);
        mPhoneRegisterTips.setHighlightColor(Color.TRANSPARENT);



        if (onlyPhoneRegister) {
            mPnrUseLLUserIdRegister.setVisibility(View.GONE);
        }
        findViewById(R.id.activity_pnr_fp_btn_next).setOnClickListener(this);
        mPnrUseLLUserIdRegister.setOnClickListener(this);
    }

    private void readIntentFlags() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra, or no intent at all, leaves the flag false.
            onlyPhoneRegister = intent.getBooleanExtra("INTENT_KEY_OF_ONLY_PHONE_REGISTER", false);
        }
        // Store builds with a non-empty channel id force phone-only sign-up whatever the intent
        // said; for example, an extra of false plus such a channel still gives true.
        if (AppConfig.productType == ProductInfo.ProductType.PI_XXAppStore
                && !TextUtils.isEmpty(ProductConfig.channelId)) {
            //所有应用商店渠道包在注册页面默认手机登陆
            onlyPhoneRegister = true;
        }
        if (AppConfig.productType == ProductInfo.ProductType.PI_LiuLiu_APP) {
            //在列表中的App直接手机注册
            int totalAppCount = ProductConfig.liuLiuAppIds.length;
            // A linear scan for the current app id: the first match sets the flag and stops, and
            // an empty id list leaves the flag as it was.
            for (int i = 0; i < totalAppCount; i++) {
                if (ProductConfig.currentAppId == ProductConfig.liuLiuAppIds[i]) {
                    onlyPhoneRegister = true;
                    break;
                }
            }
        }
    }

    @Override
    protected void onCountdownTick(int second) {
        // Only while a send is in progress, the get-code text is greyed out and disabled and shows
        // the seconds left through the format string.
        if (isSendingSmsCode() && mVerifiedCode != null) {
            mVerifiedCode.getRightTextView().setTextColor(getResources().getColor(R.color.font_gray_ccc));
            mVerifiedCode.setRightTextEnabled(false);
            mVerifiedCode.setRightText(getString(R.string.gp_game_input_get_vcode_again, second));
        }
    }

    @Override
    protected void onCountdownFinish() {
        // Re-enables the button in blue with the retry label; the null check skips the update if
        // the field is not bound.
        if (mVerifiedCode != null) {
            mVerifiedCode.getRightTextView().setTextColor(getResources().getColor(R.color.common_blue));
            mVerifiedCode.setRightTextEnabled(true);
            mVerifiedCode.setRightText(getString(R.string.login_get_verified_code_again));
        }
    }

    @Override
    protected void onSmsCodeReceived(String code) {
        // After the base handling, the code is put into the field and focus moves there, so the
        // user can submit straight away.
        super.onSmsCodeReceived(code);
        if (mVerifiedCode != null) {
            mVerifiedCode.requestFocus();
            mVerifiedCode.setText(code);
        }
    }

    @Override
    public void onBackPressed() {
        // When a code has already been sent, back opens the confirmation dialog with no listener
        // instead of leaving; otherwise it is normal back handling.
        if (isSmsCodeSent()) {
            showBackConfirm(null);
        } else {
            super.onBackPressed();
        }
    }

    private void submitRegister() {
        // Passes both texts as entered, plus 101, to the base class; event 2502 is reported right
        // after the call whatever its outcome.
        submitPhoneAndCode(mPhoneNum.getText(), mVerifiedCode.getText(), 101);
        DataReport.getInstance().newEvent().report(2502);
    }

    private void onUseLLUserIdRegister() {
        // With a code out, only the positive button stops the countdown, opens the name sign-up
        // and closes this screen; the negative one just dismisses the dialog.
        if (isSmsCodeSent()) {
            showBackConfirm(new CommonDialog.DialogButtonListener() {

                @Override
                public void onPositiveClick(Dialog dialog, Context context) {
                    stopSmsCountdown();
                    dialog.dismiss();
                    ViewJumpManager.openGuopanNameRegister(PhoneNumRegisterActivity.this);
                    PhoneNumRegisterActivity.this.finish();
                }

                @Override
                public void onNegativeClick(Dialog dialog, Context context) {
                    dialog.dismiss();
                }
            });
        } else {
            ViewJumpManager.openGuopanNameRegister(PhoneNumRegisterActivity.this);
            finish();
        }
        // Reported on every click, whichever branch ran.
        DataReport.getInstance().newEvent().report(2501);
    }

    @Override
    public void onClick(View view) {
        // Handles the next button and the switch link, both registered in setupViews; any other id
        // is ignored.
        switch (view.getId()) {
            case R.id.activity_pnr_fp_btn_next:
                submitRegister();
                break;
            case R.id.activity_pnr_use_ll_user_id_register:
                onUseLLUserIdRegister();
                break;
            default:
                break;
        }
    }
}
