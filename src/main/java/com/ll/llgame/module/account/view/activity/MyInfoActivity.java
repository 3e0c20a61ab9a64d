/*
 * Shows the logged-in user's profile rows and sends taps on them to the editing, phone binding,
 * password and logout flows, reporting an event for each. onCreate binds the views, registers the
 * activity with UserCenterEngine as a user-state listener, wires the clicks, fills the rows and
 * asks for the camera permission; onDestroy removes the listener again. Every state change runs
 * refreshUserInfo again, so the rows follow login, logout and profile updates, and onResume closes
 * the screen when no user is logged in. Phone numbers and real names are shown only in masked
 * form.
 */
package com.ll.llgame.module.account.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.account.login.PhoneBindCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.account.login.VerifyCallback;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.TextIndicateView;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.permission.PermissionCallback;
import com.garrofen.utils.permission.PermissionHelper;
import com.garrofen.utils.permission.PermissionRequest;

/**
 * 个人信息
 */
public class MyInfoActivity extends UserBaseActivity implements View.OnClickListener, UserStateListener {

    @BindView(R.id.activity_my_info_title_bar)
    GPGameTitleBar   mTitleBar;
    @BindView(R.id.activity_my_info_nickname)
    TextIndicateView mNickname;
    @BindView(R.id.activity_my_info_ll_id)
    TextIndicateView mLLId;
    @BindView(R.id.activity_my_info_bind_phone)
    TextIndicateView mBindPhone;
    @BindView(R.id.activity_my_info_certify_name)
    TextIndicateView mCertifyName;
    @BindView(R.id.activity_my_info_head)
    TextIndicateView mMyInfoHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);
        // Must be balanced by removeUserStateListener in onDestroy, which drops this activity from
        // the engine's listeners once it is gone.
        UserCenterEngine.getInstance().addUserStateListener(this);
        setupViews();
        // Fills the rows right away instead of waiting for a state change.
        refreshUserInfo();

        //请求相机权限
        PermissionHelper.request(this,
                new PermissionRequest().addPermission(Manifest.permission.CAMERA),
                new PermissionCallback() {
                    @Override
                    public void onResult(String[] granted, String[] denied) {
                        if(denied.length > 0){
                            CommonDialog commonDialog = new CommonDialog();
                            commonDialog.title = getString(R.string.tips);
                            commonDialog.negativeText = getString(R.string.cancel);
                            commonDialog.content = "相机权限未获取，将会头像设置功能，是否继续授权？";
                            commonDialog.positiveText = "继续授权";
                            commonDialog.listener = new CommonDialog.DialogButtonListener() {
                                @Override
                                public void onPositiveClick(Dialog dialog, Context context) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegativeClick(Dialog dialog, Context context) {
                                    dialog.dismiss();
                                }
                            };
                            DialogHelper.showDialog(MyInfoActivity.this, commonDialog);

                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers returning to this screen after a logout elsewhere; the logout dialog on this
        // screen finishes the activity directly.
        if (!UserInfoManager.getUserInfo().isLogined()) {
            Logger.d("MyInfoActivity", "auto finish");
            finish();
        }
    }

    private void setupViews() {
        mTitleBar.setTitle(getString(R.string.my_info_title));
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The header row is 60 dp tall, converted to pixels for the current screen density.
        mMyInfoHead.setViewHeight(ScreenUtils.dpToPxInt(this, 60.0F));
        mMyInfoHead.setOnClickListener(this);
        mNickname.setOnClickListener(this);
        mBindPhone.setOnClickListener(this);
        mCertifyName.setOnClickListener(this);
        findViewById(R.id.activity_my_info_password).setOnClickListener(this);
        findViewById(R.id.activity_my_info_logout).setOnClickListener(this);
    }

    /**
     * Logged out, the nickname and id rows are blanked and both status rows show their placeholder
     * text with the true flag. Logged in, an empty phone number shows the placeholder and any
     * other number is masked. The real-name row needs both a real name and a real id, so a name
     * without an id still shows the placeholder.
     */
    private void refreshUserInfo() {
        UserInfo userInfo = UserInfoManager.getUserInfo();
        if (!userInfo.isLogined()) {
            mNickname.setRightText("", false);
            mLLId.setRightText("", false);
            mBindPhone.setRightText(getString(R.string.account_my_info_has_not_bind_tips), true);
            mCertifyName.setRightText(getString(R.string.account_my_info_has_not_certify_name), true);
        } else {
            mNickname.setRightText(userInfo.getNickName(), false);
            mLLId.setRightText(userInfo.getUserName(), false);
            String phoneNum = userInfo.getPhoneNum();
            if (TextUtils.isEmpty(phoneNum)) {
                mBindPhone.setRightText(getString(R.string.account_my_info_has_not_bind_tips), true);
            } else {
                mBindPhone.setRightText(TextHelper.maskPhone(phoneNum), false);
            }

            String realName = userInfo.getRealName();
            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(userInfo.getRealId())) {
                mCertifyName.setRightText(TextHelper.maskLastChar(realName), false);
            } else {
                mCertifyName.setRightText(getString(R.string.account_my_info_has_not_certify_name), true);
            }
        }
    }

    private void onHeadClick() {
        DataReport.getInstance().newEvent().report(2117);
        // Passes request code 3 to pickImage.
        pickImage(3);
    }

    private void onNicknameClick() {
        DataReport.getInstance().newEvent().report(2118);
        openSetUserInfo(2);
    }

    /**
     * Event 2119 fires on every tap. Without a bound phone the engine's bind flow starts, and only
     * for result code 0 is event 2123 reported and openMyInfo called; any other code does nothing
     * here. With a phone already bound, openPhoneBindType3 is used instead.
     */
    private void onBindPhoneClick() {
        DataReport.getInstance().newEvent().report(2119);
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
            UserCenterEngine.getInstance().startPhoneBind(this, new PhoneBindCallback() {
                @Override
                public void onResult(int retCode) {
                    if (retCode == 0) {
                        DataReport.getInstance().newEvent()
                                .report(2123);
                        openMyInfo();
                    }
                }
            });
        } else {
            openPhoneBindType3();
        }

    }

    private void onCertifyNameClick() {
        DataReport.getInstance().newEvent().report(2120);
        ViewJumpManager.addLoginListener((VerifyCallback) null);
    }

    private void onPasswordClick() {
        DataReport.getInstance().newEvent().report(2121);
        ViewJumpManager.openResetPassword(this);
    }

    private void onLogoutClick() {
        DataReport.getInstance().newEvent().report(2122);
        CommonDialog commonDialog = new CommonDialog();
        // setCancelable(true) lets the back key close the dialog without logging out.
        commonDialog.setCancelable(true);
        commonDialog.setTitle(getString(R.string.account_my_info_logout_title));
        commonDialog.setPositiveText(getString(R.string.account_my_info_logout_ok));
        commonDialog.setNegativeText(getString(R.string.cancel));
        commonDialog.setContent((CharSequence) getString(R.string.account_my_info_logout_msg));
        commonDialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                // The logout runs before the dialog is dismissed and the activity is finished, and
                // the success toast comes last.
                UserInfoManager.logout();
                dialog.dismiss();
                MyInfoActivity.this.finish();
                ToastUtil.showAppToastResId(R.string.exit_success);
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });
        DialogHelper.showDialog(this, commonDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserCenterEngine.getInstance().removeUserStateListener(this);
    }

    @Override
    public void onStateChanged(int state) {
        // Any state value triggers a full refresh; the state itself is not checked.
        refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Each id listed here was given this listener in setupViews. The id row has no listener,
        // so it is for display only.
        switch (v.getId()) {
            case R.id.activity_my_info_head:
                onHeadClick();
                break;
            case R.id.activity_my_info_nickname:
                onNicknameClick();
                break;
            case R.id.activity_my_info_bind_phone:
                onBindPhoneClick();
                break;
            case R.id.activity_my_info_certify_name:
                onCertifyNameClick();
                break;
            case R.id.activity_my_info_password:
                onPasswordClick();
                break;
            case R.id.activity_my_info_logout:
                onLogoutClick();
                break;
            default:
                break;
        }
    }
}
