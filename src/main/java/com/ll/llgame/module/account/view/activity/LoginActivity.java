/*
 * Runs the account-and-password login screen. onCreate binds the layout's views, reads the two
 * launch flags from the intent, captures the root's first height and then wires the listeners, in
 * that order. Keyboard show and hide events toggle the register link and scroll the form so that
 * the input touched last keeps focus. The login button checks both inputs and starts a password
 * login or a salt login through LoginManager, with this activity as the callback, and the activity
 * closes itself on success. Leaving by the back arrow or the back key also finishes it and calls
 * UserCenterEngine.startLoginEmpty with code 2, versus 1 on success.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.data.helper.LoginManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.ll.llgame.view.widget.ResizeLayout;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.input.KeyboardUtils;
import com.garrofen.utils.storage.FavoriteUtils;
import config.WebUrls;

public class LoginActivity extends UserBaseActivity implements View.OnClickListener,
        LoginManager.LoginCallback {

    @BindView(R.id.title_bar_login)
    GPGameTitleBar mGPGameTitleBar;
    @BindView(R.id.activity_login_head)
    CommonImageView mHead;
    @BindView(R.id.activity_login_input_user_id)
    GameInputView mInputUserId;
    @BindView(R.id.activity_login_input_password)
    GameInputView mInputPassword;
    @BindView(R.id.activity_login_btn_login)
    TextView mBtnLogin;
    @BindView(R.id.activity_login_register)
    TextView mRegister;
    @BindView(R.id.activity_login_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.activity_login_root)
    ResizeLayout mRoot;

    /**
     * Root height after the first layout pass, used as the baseline for a closed keyboard; it
     * stays 0 until the runnable posted in recordRootHeight has run.
     */
    private int mRootHeight;
    /**
     * True when the password field was the input touched last; the touch listeners set it, and the
     * keyboard-shown callback reads it to decide which field gets focus back.
     */
    private boolean mPasswordFocused;
    /**
     * Launch flag from the intent, passed unchanged to ViewJumpManager.openPhoneRegisterOnly when
     * the register link is used.
     */
    private boolean mOnlyPhoneRegister = false;
    /**
     * Launch flag from the intent; when true, the register link is clicked in code at the end of
     * initListeners.
     */
    private boolean mGotoRegisterDirectly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The extras must be read before initListeners runs, because initListeners checks
        // mGotoRegisterDirectly at its end.
        readIntentExtras();
        recordRootHeight();
        initListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        mOnlyPhoneRegister = intent
                .getBooleanExtra("INTENT_KEY_OF_ONLY_PHONE_REGISTER", false);
        mGotoRegisterDirectly = intent
                .getBooleanExtra("INTENT_KEY_OF_GOTO_REGISTER_DIRECTLY", false);
    }

    private void recordRootHeight() {
        // Posting delays the read until after layout, when getHeight returns a real size rather
        // than 0.
        mRoot.post(new Runnable() {
            @Override
            public void run() {
                mRootHeight = mRoot.getHeight();
            }
        });
    }

    private void initListeners() {
        mRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mRegister != null) {
                    // Example: with a recorded height of 1800 px, a keyboard that shrinks the root
                    // to 1000 px hides the link, and INVISIBLE keeps its space; back at 1800 px it
                    // shows again. Before the baseline is recorded, height < 0 is never true, so
                    // the link stays visible.
                    if (v.getHeight() < mRootHeight) {
                        mRegister.setVisibility(View.INVISIBLE);
                    } else {
                        mRegister.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mGPGameTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataReport.getInstance().newEvent().report(2400);
                onBackPressed();
            }
        });
        // Plain text with the password variation, so typed characters are masked.
        mInputPassword.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        limitInputTo20(mInputUserId);
        limitInputTo16(mInputPassword);

        mRoot.setSizeChangeListener(new ResizeLayout.SizeChangeListener() {
            @Override
            public void onKeyboardHidden() {
                mRegister.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShown() {
                // GONE removes the link from the layout entirely while the keyboard is up, unlike
                // the INVISIBLE used by the layout listener.
                mRegister.setVisibility(View.GONE);
                if (mScrollView != null) {
                    // The 200 ms delay lets the layout settle at its smaller height before
                    // scrolling. fullScroll to the bottom can move focus, so the field recorded in
                    // mPasswordFocused is given focus again afterwards.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(View.FOCUS_DOWN);
                            if (mPasswordFocused) {
                                mInputPassword.requestInputFocus();
                            } else {
                                mInputUserId.requestInputFocus();
                            }
                        }
                    }, 200);
                }
            }
        });
        // A saved account name, if there is one, fills the user id field, and the cursor is placed
        // after its last character; an empty stored value leaves the field as it is.
        String registerCurAccount = FavoriteUtils
                .getString("REGISTER_CUR_ACCOUNT", "");
        if (!TextUtils.isEmpty(registerCurAccount)) {
            mInputUserId.setText(registerCurAccount);
            mInputUserId.getEditText().setSelection(registerCurAccount.length());
        }

        // With the scroll view focusable in touch mode and taking focus before its children, it
        // can hold focus itself instead of forcing focus onto an input.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);

        mInputPassword.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the field handle the touch normally; the listener only
                // records which field was touched.
                mPasswordFocused = true;
                return false;
            }
        });
        mInputUserId.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPasswordFocused = false;
                return false;
            }
        });

        mInputUserId.requestFocus();
        mBtnLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        findViewById(R.id.activity_login_find_account).setOnClickListener(this);
        findViewById(R.id.activity_login_find_password).setOnClickListener(this);


        // This must come after the click listener is registered above; otherwise performClick
        // would find no handler and registration would not open.
        if (mGotoRegisterDirectly) {
            mRegister.performClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Both the title bar arrow and the system back key end here, so event 2400 is reported
        // only for the arrow.
        finish();
        UserCenterEngine.startLoginEmpty(this, 2);
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Event 2401 is reported on every press, even when a check fails. An empty user name is
     * reported before an empty password. With a non-empty salt from getSalt2 the password login is
     * used, otherwise loginWithSalt; a false return from either shows showNoNetToast instead of
     * the loading dialog, and a true return waits for onSuccess or onError.
     */
    private void login() {
        DataReport.getInstance().newEvent().report(2401);
        String userName = mInputUserId.getText();
        String password = mInputPassword.getText();
        String salt = LoginManager.getSalt2(userName);
        if (TextUtils.isEmpty(userName)) {
            showToast(R.string.gp_user_login_user_name_null_toast);
        } else if (TextUtils.isEmpty(password)) {
            showToast(R.string.password_can_not_empty);
        } else if (!TextUtils.isEmpty(salt)) {
            if (LoginManager.loginWithPassword(userName, password, salt, this)) {
                showLoadingDialog();
            } else {
                showNoNetToast();
            }
        } else {
            if (LoginManager.loginWithSalt(userName, password, this)) {
                showLoadingDialog();
            } else {
                showNoNetToast();
            }
        }
    }

    private void goToRegister() {
        DataReport.getInstance().newEvent().report(2402);
        // Only the launch flag is passed on; this activity is not finished here.
        ViewJumpManager.openPhoneRegisterOnly(mOnlyPhoneRegister);
    }

    @Override
    public void onSuccess() {
        hideLoadingDialog();
        ToastUtil.showAppToastResId(R.string.account_login_toast_success);
        UserCenterEngine.startLoginEmpty(this, 1);
        finish();
    }

    @Override
    public void onError(int code) {
        hideLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, and the ids match the views given this listener in initListeners.
        // Find-account opens WebUrls.FIND_ACCOUNT_URL in a full web view and find-password opens
        // the forget-password screen, each followed by its own event report.
        switch (v.getId()) {
            case R.id.activity_login_btn_login:
                login();
                break;
            case R.id.activity_login_register:
                goToRegister();
                break;
            case R.id.activity_login_find_account:
                ViewJumpManager
                        .openWebViewFull(LoginActivity.this, "", WebUrls.FIND_ACCOUNT_URL, false, "", false);
                DataReport.getInstance().newEvent().report(2404);
                break;
            case R.id.activity_login_find_password:
                ViewJumpManager.openForgetPassword(LoginActivity.this);
                DataReport.getInstance().newEvent().report(2405);
                break;
            default:
                break;
        }
    }
}
