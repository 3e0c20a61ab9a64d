/*
 * Extends the shared voucher row so that its action button drives voucher claiming from the
 * recharge-welfare list. A tap checks login, then passes the field c to
 * VoucherData.resolveStatusCode. Status 0 sends a claim request through getRemainTimeText, status
 * 1 shows a VIP-level dialog, and other values do nothing. The request callbacks write a new
 * voucher state into the same VoucherData object and call notifyItemChanged on the field a so the
 * row redraws. Success shows a result dialog; failures go through handleReceiveError or a re-login
 * dialog, with dialogs shown on the activity at the top of ActivityStack.
 */
package com.ll.llgame.module.recharge_welfare.holder;

import com.proto.model.Cmd1510Proto;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.proto.model.VoucherProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;
import com.ll.llgame.module.voucher.view.adapter.holder.VoucherHolder;
import com.ll.llgame.repository.VoteRequest;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;
import config.WebUrls;

public class RechargeVoucherHolder extends VoucherHolder {

    public RechargeVoucherHolder(View itemView) {
        super(itemView);

        mTvBtnType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the user is not logged in, the login flow is started with a null argument and
                // nothing else happens on this tap.
                if (UserInfoManager.getUserInfo().isLogined()) {
                    int statusCode = VoucherData.resolveStatusCode(c);
                    switch (statusCode) {
                        case 0:
                            getRemainTimeText(c);
                            break;
                        case 1:
                            getVoucherTypeText(c);
                            break;
                        default:
                            break;
                    }
                } else {
                    ViewJumpManager.loginThen(null);
                }
            }
        });
    }

    /**
     * Shows a notice to a user whose level is too low. The content joins the formatted first part,
     * the voucher's required VIP level (level 3 gives "VIP3") and a fixed suffix saying the
     * voucher is for that level and above. Confirm closes the dialog and opens the VIP service
     * page.
     */
    private void getVoucherTypeText(VoucherData curVoucherData) {
        String strFreeGot = String.format("", c(R.string.voucher_name));
        String vipLevel = buildVipLevelText(curVoucherData);
        String strServer = "及以上用户的专属" + c(R.string.voucher_name) + "。您的等级暂不可领取哦";
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.title = c(R.string.tips);
        commonDialog.content = strFreeGot + vipLevel + strServer;
        commonDialog.positiveText = c(R.string.confirm);
        commonDialog.negativeText = "";
        commonDialog.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.cancel();
                ViewJumpManager.openWebView(ActivityStack.getTopActivity(), "VIP", WebUrls.vipServiceUrl);
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.cancel();
            }
        };

        DialogHelper.showDialog(ActivityStack.getTopActivity(), commonDialog);
    }

    private String buildVipLevelText(VoucherData curVoucherData) {
        return "VIP" + curVoucherData.getVoucher().getVipLevel();
    }

    /**
     * Sends the claim request for the voucher's id while a loading dialog is up. The top activity
     * is cast to BaseActivity, so it must be one. Each path that ends the request (success,
     * failure, not sent) hides the loading dialog.
     */
    public void getRemainTimeText(final VoucherData curVoucherData) {
        final BaseActivity baseActivity = (BaseActivity) ActivityStack.getTopActivity();
        baseActivity.showLoadingDialog(false, "", null);

        boolean isSend = VoteRequest.sendSummaryRequest(curVoucherData.getVoucher().getVoucherId(), new HttpCallback() {

            @Override
            public void onSuccess(AsyncResult asyncResult) {
                baseActivity.hideLoadingDialog();

                Cmd1510Proto.Response result = (Cmd1510Proto.Response) asyncResult.data;
                // Only a non-null response with result 0 counts as success. Any other response is
                // handed to onFailure, which then reports the error.
                if (result != null && result.getResult() == 0) {
                    int amount = 0;
                    VoucherProto.VoucherGetResponse response = result.getVoucherGetResponse();
                    // The remaining count comes from the first stats entry when there is one;
                    // otherwise it stays 0.
                    if (response.getStatsCount() > 0) {
                        amount = response.getStats(0).getRemainCount();
                    }

                    CommonDialog commonDialog = new CommonDialog();
                    commonDialog.title = baseActivity.getString(R.string.voucher_get_success);
                    commonDialog.cancelable = false;
                    commonDialog.content = baseActivity.getString(R.string.voucher_get_success_content,
                            "", baseActivity.getString(R.string.voucher_name));

                    // A positive count sets state 1 and redraws the row; otherwise state 3 is set.
                    // The voucher is rebuilt through toBuilder() because the protobuf message
                    // cannot be changed in place.
                    if (amount > 0) {
                        curVoucherData.setVoucher(curVoucherData.getVoucher().toBuilder().setState(1).build());
                        a.notifyItemChanged(getAdapterPosition());

                        String amountText = "" + amount + "";
                        String showText = baseActivity.getString(R.string.voucher_get_success_content,
                                amountText, baseActivity.getString(R.string.voucher_name));

                        // Colours the count in the message. The span starts at character 7 and
                        // covers the length of amountText, so amount 12 highlights characters 7 to
                        // 9 (end exclusive). This only lands on the count if the formatted string
                        // puts it at offset 7.
                        SpannableString spannable = new SpannableString(showText);
                        spannable.setSpan(new ForegroundColorSpan(baseActivity.getResources().getColor(R.color.common_red)),
                                7, 7 + amountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        commonDialog.content = spannable;
                    } else {
                        curVoucherData.setVoucher(curVoucherData.getVoucher().toBuilder().setState(3).build());
                        a.notifyItemChanged(getAdapterPosition());
                    }

                    // The negative button only closes the dialog; the positive button closes it
                    // and opens tab 1 of the user's voucher list.
                    commonDialog.negativeText = baseActivity.getString(R.string.confirm);
                    commonDialog.positiveText = baseActivity.getString(R.string.voucher_view_my_voucher, baseActivity.getString(R.string.voucher_name));
                    commonDialog.listener = new CommonDialog.DialogButtonListener() {
                        @Override
                        public void onPositiveClick(Dialog dialog, Context context) {
                            dialog.cancel();
                            ViewJumpManager.openMyVoucherTab(1);
                        }

                        @Override
                        public void onNegativeClick(Dialog dialog, Context context) {
                            dialog.cancel();
                        }
                    };

                    DialogHelper.showDialog(baseActivity, commonDialog);
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                baseActivity.hideLoadingDialog();
                // Code 1001 shows the re-login dialog. For other codes, a Cmd1510 response, if
                // present, is decoded by handleReceiveError; otherwise a short toast with fixed
                // text is shown.
                if (asyncResult.getCode() != 1001) {
                    Cmd1510Proto.Response result = (Cmd1510Proto.Response) asyncResult.data;

                    if (result != null) {
                        handleReceiveError(curVoucherData, result);
                    } else {
                        ToastUtil.showAppToastShort("");
                    }
                } else {
                    DialogHelper.showReLoginDialog(baseActivity);
                }
            }

            @Override
            public void onProgress(int stepCount, int maxStep) {

            }
        });
        // A false return means no request went out, so the loading dialog is hidden here and a
        // no-network toast is shown.
        if (!isSend) {
            baseActivity.hideLoadingDialog();
            ToastUtil.showAppToastResId(R.string.load_no_net);
        }
    }

    /**
     * Maps a failed claim's result code to a new voucher state and a message. A non-empty server
     * message is toasted first and suppresses the built-in text. Code 1010 (already claimed) sets
     * state 3, 1011 (sold out) sets 4, 1012 (VIP level too low) sets 5 and 1015 (expired) sets 2.
     * Other codes keep the current state.
     */
    private void handleReceiveError(VoucherData curVoucherData, Cmd1510Proto.Response result) {
        boolean isShowToast = false;
        String tag = "RechargeVoucherHolder";
        Logger.log(tag, "onFailure error code : " + result.getResult());
        if (!TextUtils.isEmpty(result.getErrMsg())) {
            isShowToast = true;
            ToastUtil.showAppToastShort(result.getErrMsg());

        }
        switch (result.getResult()) {
            case 1010:
                curVoucherData.setVoucher(curVoucherData.getVoucher().toBuilder().setState(3).build());
                if (!isShowToast) {
                    ToastUtil.showAppToastShort("您已经领取过了哦~");
                }
                break;
            case 1011:
                curVoucherData.setVoucher(curVoucherData.getVoucher().toBuilder().setState(4).build());
                if (!isShowToast) {
                    ToastUtil.showAppToastShort("来晚了，代金券被抢光了哦~");
                }
                break;
            case 1012:
                curVoucherData.setVoucher(curVoucherData.getVoucher().toBuilder().setState(5).build());
                if (!isShowToast) {
                    ToastUtil.showAppToastShort("您的VIP等级不够哦~");
                }
                break;
            case 1015:
                curVoucherData.setVoucher(curVoucherData.getVoucher().toBuilder().setState(2).build());
                if (!isShowToast) {
                    ToastUtil.showAppToastShort("该代金券已经过期了~");
                }
                break;
            default:
                if (!isShowToast) {
                    ToastUtil.showAppToastShort("");
                }
                break;
        }

        // The redraw runs after every branch, including the default one that leaves the state
        // unchanged. getAdapterPosition is read when the callback runs, so it reflects the row's
        // position at that moment.
        a.notifyItemChanged(getAdapterPosition());
    }
}
