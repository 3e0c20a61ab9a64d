/*
 * Shows and submits the user's real name and ID number for name verification. onCreate binds the
 * views, wires the back arrow and the confirm button, and prefills both inputs with masked forms
 * of the values stored in UserInfoManager. submitVerify checks the inputs, puts the stored value
 * back for any field left in its masked form, and passes both to requestVerify. The reply then
 * either stores the data via onVerifySuccess, asks for a re-login, or shows an error. Outcomes
 * reach UserCenterEngine.onVerifyResult as 0 on success, 2 on failure and 1 when leaving with no
 * stored real name.
 */
package com.ll.llgame.module.account.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.model.Cmd1205Proto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.repository.UserInfoRequest;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.input.KeyboardUtils;
import com.garrofen.utils.log.Logger;

public class VerifiedActivity extends UserBaseActivity {
    @BindView(R.id.activity_name_certify_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.activity_name_certify_input_real_name)
    GameInputView mInputRealName;
    @BindView(R.id.activity_name_certify_input_id_num)
    GameInputView mInputIdNum;
    @BindView(R.id.activity_name_certiry_btn_confirm)
    TextView mBtnConfirm;
    @BindView(R.id.activity_name_certify_remind)
    TextView mActivityNameCertifyRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_certify);
        ButterKnife.bind(this);
        initViews();
        fillFields();
    }

    private void initViews(){
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses this class's onBackPressed so the arrow gets the same leave handling as the
                // back key.
                onBackPressed();
            }
        });

        limitInputTo18(mInputIdNum);

        bindConfirmClick();
    }

    private void bindConfirmClick() {
        if (mBtnConfirm != null) {
            mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitVerify();
                }
            });
        }
    }

    private void fillFields() {
        mTitleBar.setTitle(R.string.my_info_certify_name_title);

        // The inputs show masked text, not the stored values; submitVerify compares against these
        // same masked forms to detect untouched fields.
        mInputRealName.setText(TextHelper.maskLastChar(UserInfoManager.getUserInfo().getRealName()));
        mInputIdNum.setText(TextHelper.maskMiddle(UserInfoManager.getUserInfo().getRealId()));

        // The button label records whether a real name is already stored; submitVerify reads it
        // back to choose which event to report.
        if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getRealName())) {
            mBtnConfirm.setText("修改");
        } else {
            mBtnConfirm.setText("提交");
        }
    }

    private void submitVerify() {
        // Both fields must be non-empty, otherwise nothing is sent.
        if (TextUtils.isEmpty(mInputRealName.getText())) {
            showToast(R.string.login_forget_real_name_not_null);
            return;
        }
        if (TextUtils.isEmpty(mInputIdNum.getText())) {
            showToast(R.string.login_forget_idNum_not_null);
            return;
        }

        String realName = mInputRealName.getText();
        String savedName = UserInfoManager.getUserInfo().getRealName();
        // If the field still equals the masked form of the stored name, the user did not edit it,
        // so the stored unmasked value is sent instead of the masked text; the ID number below is
        // handled the same way.
        if (realName.equals(TextHelper.maskLastChar(savedName))) {
            realName = savedName;
        }
        String idNum = mInputIdNum.getText();
        String savedId = UserInfoManager.getUserInfo().getRealId();
        if (idNum.equals(TextHelper.maskMiddle(savedId))) {
            idNum = savedId;
        }
        requestVerify(realName, idNum);
        // The event depends on the label set in fillFields and is reported as soon as the request
        // starts, before any reply.
        if(mBtnConfirm.getText().equals("修改")){
            DataReport.getInstance().newEvent().report(2156);
        }else{
            DataReport.getInstance().newEvent().report(2129);
        }
    }

    private void requestVerify(final String realName, final String idNum) {
        final CancelableRequest request = new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Logger.log("VerifiedActivity", "result code : " + result.getCode());
                hideLoadingDialog();

                Cmd1205Proto.Response proto = (Cmd1205Proto.Response) result.data;
                Logger.log("VerifiedActivity", "proto code : " + proto.getResult());
                // Transport code 1001 or result 1004 or 1032 shows the re-login dialog and reports
                // no verify result. Result 0 counts as success. Any other result shows the server
                // message, or the no-network text when the message is empty, and reports failure
                // (2).
                if (result.code == 1001 || proto.getResult() == 1004 || proto.getResult() == 1032) {
                    DialogHelper.showReLoginDialog(VerifiedActivity.this);
                } else if (proto.getResult() == 0) {
                    onVerifySuccess(realName, idNum);
                } else {
                    if (!TextUtils.isEmpty(proto.getErrMsg())) {
                        showToast(proto.getErrMsg());
                    } else {
                        showToast(R.string.gp_game_no_net);
                    }
                    UserCenterEngine.getInstance().onVerifyResult(2);
                }
            }

            @Override
            public void onProgress(int total, int loaded) {

            }

            @Override
            public void onFailure(AsyncResult result) {
                hideLoadingDialog();
                showToast(R.string.gp_game_no_net);
                UserCenterEngine.getInstance().onVerifyResult(2);
            }
        }, this);

        // Both callbacks above hide the loading dialog first, so it never stays up after a reply
        // or a failure.
        showLoadingState(UserInfoRequest.sendCoverUpdate(realName, idNum, "", "", request));
    }

    private void onVerifySuccess(String realName, String idNum) {
        // Stores the values that were actually sent, unmasked, and persists them, so the next
        // fillFields masks them again.
        UserInfoManager.getUserInfo().setRealName(realName);
        UserInfoManager.getUserInfo().setRealId(idNum);
        UserInfoManager.saveUserInfo();
        UserCenterEngine.getInstance().notifyUserStateChanged(3);
        UserCenterEngine.getInstance().onVerifyResult(0);
        ToastUtil.showAppToastShort("提交成功");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Reports 1 whenever no real name is stored, before any dialog appears, so it is reported
        // even if the user then chooses to stay.
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getRealName())) {
            UserCenterEngine.getInstance().onVerifyResult(1);
        }

        KeyboardUtils.hideKeyboard(this);

        // Leaves at once only when both fields are empty; otherwise a confirm dialog keeps the
        // user on the page with Continue and finishes the activity with Leave.
        if (TextUtils.isEmpty(mInputRealName.getText()) && TextUtils.isEmpty(mInputIdNum.getText())) {
            super.onBackPressed();
        } else {
            CommonDialog commonDialog = new CommonDialog();
            commonDialog.setTitle(getString(R.string.tips));
            commonDialog.setContent("即将完成认证，确定离开页面吗？");
            commonDialog.setPositiveText("继续");
            commonDialog.setNegativeText("离开");
            commonDialog.setButtonListener(new CommonDialog.DialogButtonListener() {
                @Override
                public void onPositiveClick(Dialog dialog, Context context) {
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(Dialog dialog, Context context) {
                    dialog.dismiss();
                    finish();
                }
            });
            DialogHelper.showDialog(VerifiedActivity.this, commonDialog);
        }
    }
}
