/*
 * Drives the discounted recharge flow for one DiscountInfoItem; setItem must come first, because
 * showUploadDialog and recharge both stop with a toast while the item is null. recharge checks the
 * typed amount and creates a discount order. On success, payByCoupon requests payment, configures
 * the shared GpPayManager singleton and opens the card pay dialog, whose result is passed back
 * through the view. showUploadDialog instead collects a contact for price-drop notices and
 * remembers the last accepted one per user in FavoriteUtils. Server failures go through
 * handleFailure, and each flow's loading dialog is closed by whichever callback finishes that
 * flow.
 */
package com.ll.llgame.module.recharge_welfare.presenter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.gp_pay.manager.GpPayManager;
import com.ll.llgame.module.gp_pay.model.GpPayRequest;
import com.ll.llgame.module.pay.request.PayCenterRequest;
import com.ll.llgame.module.recharge_welfare.item.DiscountInfoItem;
import com.ll.llgame.module.recharge_welfare.dialog.PayCardDialog;
import com.ll.llgame.module.recharge_welfare.payment_dialog.BasePayDialog;
import com.ll.llgame.module.recharge_welfare.item2.PayChannelItem;
import com.ll.llgame.module.recharge_welfare.request.RechargeWelfareRequest;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.InputDialog;
import com.proto.model.PayProto;
import com.proto.model.Cmd1056Proto;
import com.proto.model.Cmd8001Proto;
import com.proto.model.ProductData;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.storage.FavoriteUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargePresenter implements
        com.ll.llgame.module.recharge_welfare.presenter.RechargeContract.Presenter {
    /**
     * Set once in the constructor; after a pay result it receives clearInput, and its getItem is
     * called on success.
     */
    private com.ll.llgame.module.recharge_welfare.presenter.RechargeContract.RechargeView view;
    /**
     * Null until setItem. The nested callbacks read this field when they run, not when they are
     * created, so a later setItem changes the item they see.
     */
    private DiscountInfoItem item;

    public RechargePresenter(RechargeContract.RechargeView rechargeView) {
        view = rechargeView;
    }

    @Override
    public void setItem(DiscountInfoItem item) {
        // Only stores the reference and updates no view; RechargeViewHolder calls this from its
        // bind override.
        this.item = item;
    }

    @Override
    public void showUploadDialog() {
        if (item == null) {
            ToastUtil.showAppToastShort("数据有误");
            return;
        }

        // The key ends with the user's uin, so each account remembers its own contact; for
        // example, uin 123 reads KEY_LAST_PAY_UPLOAD_ACCOUNT_123. A missing entry returns the
        // default, which falls back to the phone number below.
        String lastInputAccount = FavoriteUtils.getString(String.format("KEY_LAST_PAY_UPLOAD_ACCOUNT_%s", UserInfoManager.getUserInfo().getUin()), "");
        String defaultAccount;
        if (TextUtils.isEmpty(lastInputAccount)) {
            defaultAccount = UserInfoManager.getUserInfo().getPhoneNum();
        } else {
            defaultAccount = lastInputAccount;
        }

        new InputDialog.Builder(ActivityStack.getTopActivity())
                .setTitle("为了第一时间通知您折扣降价信息，请填写您的联系方式")
                .setHint("请填写QQ/微信/手机号")
                .setRemindText("降价通知我")
                .setDefaultText(defaultAccount)
                .setCopyText("请输入您常用联系方式")
                .setCallback(new InputDialog.Callback() {
                    @Override
                    public void onConfirm(final String account) {
                        DataReport.getInstance().newEvent()
                                .addParam("appName", item.getRechargeInfo().getBase().getAppName())
                                .addParam("pkgName", item.getRechargeInfo().getBase().getPackageName())
                                .report(1764);

                        // The loading dialog is created only after confirm, on the activity
                        // tracked as current, and is closed by whichever path ends the request.
                        final Dialog loading = DialogHelper.showLoadingDialog(ActivityTracker.getInstance().getCurrentActivity());
                        // When uploadNotice returns false, no callback is counted on: the loading
                        // dialog is cancelled here and a network toast is shown.
                        if (!RechargeWelfareRequest.uploadNotice((int) item.getRechargeInfo().getId(), account,
                                new HttpCallback() {
                                    @Override
                                    public void onSuccess(AsyncResult asyncResult) {
                                        // Cancelling first means the success path and the
                                        // delegated failure path both leave no loading dialog
                                        // behind.
                                        loading.cancel();
                                        Logger.log("RechargePresenter", "uploadNotice onSuccess : " + asyncResult.code);

                                        Cmd8001Proto.Response responseInfo
                                                = (Cmd8001Proto.Response) asyncResult.data;
                                        // Only result 0 saves the account, so a failed submit
                                        // keeps the previously remembered contact. Any other
                                        // result, and null data, goes to onFailure with a
                                        // submit-failed fallback text.
                                        if (responseInfo != null && responseInfo.getResult() == 0) {
                                            FavoriteUtils.putString(String.format("KEY_LAST_PAY_UPLOAD_ACCOUNT_%s",
                                                    UserInfoManager.getUserInfo().getUin()), account);
                                            ToastUtil.showAppToastShort("设置成功，该游戏降价将第一时间通知您");
                                        } else {
                                            onFailure(asyncResult);
                                        }
                                    }

                                    @Override
                                    public void onFailure(AsyncResult asyncResult) {
                                        loading.cancel();
                                        handleFailure(asyncResult, "提交失败，请重试");
                                    }

                                    @Override
                                    public void onProgress(int i, int i1) {

                                    }
                                })) {
                            loading.cancel();
                            ToastUtil.showAppToastShort("网络异常，请稍后再试");
                        }

                    }

                    @Override
                    public void onClose() {
                        // Closing only reports an event; nothing is sent and nothing is saved.
                        DataReport.getInstance().newEvent()
                                .addParam("appName", item.getRechargeInfo().getBase().getAppName())
                                .addParam("pkgName", item.getRechargeInfo().getBase().getPackageName())
                                .report(1765);
                    }
                })
                .create()
                .show();

        // Reported right after the dialog is shown, separately from the confirm and close events
        // inside the callback.
        DataReport.getInstance().newEvent()
                .addParam("appName", item.getRechargeInfo().getBase().getAppName())
                .addParam("pkgName", item.getRechargeInfo().getBase().getPackageName())
                .report(1763);
    }

    @Override
    public void recharge(String inputMoney) {
        if (item == null) {
            ToastUtil.showAppToastShort("数据有误");
            return;
        }

        // The decimal check runs before parsing, and text that still cannot be parsed as an int
        // gets the range tip.
        if (TextUtils.isEmpty(inputMoney)) {
            ToastUtil.showAppToastShort("请输入充值金额");
            return;
        }
        if (inputMoney.contains(".")) {
            ToastUtil.showAppToastShort("请输入整数");
            return;
        }
        final int amount;
        try {
            amount = Integer.parseInt(inputMoney);
        } catch (NumberFormatException e) {
            ToastUtil.showAppToastShort("请输入1-50000元以内的整数");
            return;
        }
        // Reached by text such as "0" or "-5", which parse without error. Text like "99999999999"
        // never gets here, because parseInt overflows and throws.
        if (amount <= 0) {
            ToastUtil.showAppToastShort("请输入充值金额");
            return;
        }
        // The upper bound is inclusive: 50000 passes and 50001 gets the range tip.
        if (amount > 50000) {
            ToastUtil.showAppToastShort("请输入1-50000元以内的整数");
            return;
        }

        // On success this dialog is handed to payByCoupon and closed only there, so every path
        // below must end in cancel or dismiss.
        final Dialog loading = DialogHelper.showLoadingDialog(ActivityTracker.getInstance().getCurrentActivity());
        // Sends the typed amount and the discounted price together. For example, amount 100 at
        // rate 0.8 sends 80.0 as the last number; the ids and package name come straight from the
        // item.
        if (!RechargeWelfareRequest.requestDiscountOrder(
                (int) item.getRechargeInfo().getId(),
                item.getRechargeInfo().getBase().getPackageName(), 1, item.getDiscount().getId(), amount,
                amount * item.getDiscount().getDiscountRate(), new HttpCallback() {
                    @Override
                    public void onSuccess(AsyncResult asyncResult) {
                        Logger.log("RechargePresenter", "buyVoucher onSuccess : " + asyncResult.code);

                        Cmd8001Proto.Response responseInfo
                                = (Cmd8001Proto.Response) asyncResult.data;
                        // On result 0 the loading dialog stays open and the returned voucher order
                        // moves on to the pay request. Any other result, or null data, goes
                        // through onFailure, which cancels the dialog.
                        if (responseInfo != null && responseInfo.getResult() == 0) {
                            payByCoupon(responseInfo.getVoucherOrder(), amount, loading);
                        } else {
                            onFailure(asyncResult);
                        }
                    }

                    @Override
                    public void onFailure(AsyncResult asyncResult) {
                        loading.cancel();
                        handleFailure(asyncResult, null);
                    }

                    @Override
                    public void onProgress(int i, int i1) {

                    }
                })) {
            loading.cancel();
            ToastUtil.showAppToastShort("网络异常，请稍后再试");
        }
    }

    /**
     * failureTip is the last fallback before the generic network text, and callers pass null to
     * skip it. Code 1001 logs the user out and shows the re-login dialog, and 1005 shows the
     * network toast. Any other code prefers the server's message, then failureTip, then the
     * network text.
     */
    private void handleFailure(AsyncResult asyncResult, String failureTip) {
        Logger.log("RechargePresenter", "reqeustData onFailure : " + asyncResult.code);
        switch (asyncResult.code) {
            case 1001: {
                UserInfoManager.logout();
                DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                return;
            }
            case 1005: {
                ToastUtil.showAppToastShort("网络异常，请稍后再试");
                return;
            }
            default: {
                Cmd8001Proto.Response responseInfo
                        = (Cmd8001Proto.Response) asyncResult.data;
                if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getMsg()))
                    ToastUtil.showAppToastShort(responseInfo.getMsg());
                else if (!TextUtils.isEmpty(failureTip))
                    ToastUtil.showAppToastShort(failureTip);
                else
                    ToastUtil.showAppToastShort("网络异常，请稍后再试");
                return;
            }
        }
    }

    /**
     * This is the second stage of recharge; it owns the loading dialog passed in as dialog and
     * dismisses it on every outcome. price is the whole amount the user typed, not the discounted
     * price; the pay dialog shows it next to the discount rate.
     */
    private void payByCoupon(ProductData.ProductInfo couponInfo,
                             final float price,
                             final Dialog dialog) {
        // When requestPay returns false, no callback is counted on: the dialog is dismissed here
        // and a resource-based no-network toast is shown.
        if (!PayCenterRequest.requestPay(buildPayRequest(couponInfo),
                1,
                new HttpCallback() {
                    @Override
                    public void onSuccess(AsyncResult asyncResult) {
                        // Dismissed before the result is checked, so the pay dialog opened below
                        // never sits under the loading dialog.
                        dialog.dismiss();

                        Cmd1056Proto.Response responseInfo =
                                (Cmd1056Proto.Response) asyncResult.data;
                        if (responseInfo != null && responseInfo.getResult() == 0) {
                            PayProto.PayOrder paySign =
                                    responseInfo.getPayOrder();

                            // The shared singleton is reset and given this order's pay config, and
                            // only then asked for its channel list; keep that order.
                            GpPayManager payManager = GpPayManager.getInstance();
                            payManager.reset();
                            payManager.setPayConfig(paySign.getPayConfig());
                            List<Integer> channelList = payManager.getChannelList();
                            // With no channels the user gets only a server-error toast and no pay
                            // dialog; the loading dialog has already been dismissed.
                            if (channelList.size() == 0) {
                                ToastUtil.showAppToastShort("服务器出错，请稍后再试。");
                                return;
                            }
                            List<PayChannelItem> payChannelList = new ArrayList<>();
                            for (int i = 0; i < channelList.size(); ++i) {
                                // Every channel gets the same tip and uses the discount id as its
                                // weight; only the channel type differs, mapped from the integer
                                // with forNumber.
                                payChannelList.add(new PayChannelItem().setWeight(item.getDiscount().getId()).setTip("果币卡").setChannelType(PayProto.XXPAYChannel.forNumber(channelList.get(i))));
                            }
                            new PayCardDialog.Builder(ActivityTracker.getInstance().getCurrentActivity(), payChannelList, couponInfo)
                                    .setTitle(item.getRechargeInfo().getBase().getAppName())
                                    .setPrice(price * 1.0f)
                                    .setSubtitle("果币卡充值")
                                    .setChannel(paySign.getChannel())
                                    .setGuobiAmount(paySign.getGuobiAmount())
                                    .setDiscount(item.getDiscount().getDiscountRate())
                                    .setGuobiConfig(new BasePayDialog.DismissCallback() {
                                        @Override
                                        public void onResult(int payResult) {
                                            Logger.log("RechargePresenter", "recharge result : " + payResult);

                                            // Result 1 clears the input, shows the success dialog
                                            // and calls q on the view's getItem result. Result 3
                                            // only toasts. Result 2 clears the input and toasts.
                                            // Any other value is only logged.
                                            switch (payResult) {
                                                case 1: {
                                                    view.clearInput();
                                                    showSuccessDialog();
                                                    view.getItem().q();
                                                    return;
                                                }
                                                case 3: {
                                                    ToastUtil.showAppToastShort("支付取消");
                                                    return;
                                                }
                                                case 2: {
                                                    view.clearInput();
                                                    ToastUtil.showAppToastShort("支付失败，请稍后再试");
                                                    return;
                                                }
                                            }
                                        }
                                    }).build().show();
                        } else {
                            // A non-zero result or null data is handled like a transport failure,
                            // which also dismisses the dialog again.
                            onFailure(asyncResult);
                        }
                    }

                    @Override
                    public void onFailure(AsyncResult asyncResult) {
                        dialog.dismiss();
                        handleFailure(asyncResult, null);
                    }

                    @Override
                    public void onProgress(int i, int i1) {

                    }
                })) {
            dialog.dismiss();
            ToastUtil.showAppToastResId(R.string.load_no_net);
        }
    }

    /**
     * The order id and amount come from the voucher product returned by the discount order; the
     * product name and type 1 are fixed.
     */
    private GpPayRequest buildPayRequest(ProductData.ProductInfo couponInfo) {
        GpPayRequest payRequest = new GpPayRequest();
        payRequest.setOrderId(couponInfo.getOrderId());
        payRequest.setProductName("折扣果币卡");
        payRequest.setAmount(couponInfo.getAmount());
        payRequest.setType(1);
        return payRequest;
    }

    /**
     * Shown on the top activity. The positive button calls openMyVoucher and then dismisses; the
     * negative button only dismisses.
     */
    private void showSuccessDialog() {
        CommonDialog dialogInfo = new CommonDialog();
        dialogInfo.title = AppContext.getContext().getString(R.string.tips);
        dialogInfo.content = "充值成功";
        dialogInfo.negativeText = AppContext.getContext().getString(R.string.cancel);
        dialogInfo.positiveText = String.format("查看我的%s",
                AppContext.getContext().getResources().getString(R.string.voucher_name));
        dialogInfo.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                ViewJumpManager.openMyVoucher();
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        };
        DialogHelper.showDialog(ActivityStack.getTopActivity(), dialogInfo);
    }
}
