/*
 * Pages voucher lists in one of three modes and claims single vouchers. Mode 1 loads one game's
 * vouchers through sendChannelRequest, keyed by giftId. Modes 2 and 3 load the user's vouchers
 * through sendRankRequest with type 0 or 1. Every proto voucher becomes a VoucherData, and the
 * list goes to the pager's DataCallback. getVoucher claims a voucher by id, changes its state in
 * place, redraws the list, shows a result dialog and reports the outcome. In mode 1, setInfoSource
 * must be called before data arrives, because each game voucher copies the game id and name from
 * it.
 */
package com.ll.llgame.module.voucher.presenter;

import com.proto.model.Cmd1510Proto;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.veltevio.datareport.DataReport;
import com.proto.model.VoucherProto.GameVoucherList;
import com.proto.model.VoucherProto.MyVoucherList;
import com.proto.model.VoucherProto.VoucherGetResponse;
import com.proto.model.VoucherProto.VoucherStatsInfo;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.voucher.contract.VoucherSource;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;
import com.ll.llgame.repository.VoteRequest;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.pager.BasePagerPresenter;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import module.game_detail.GameDetailActivity;

public class VoucherListPresenter extends BasePagerPresenter {

    private final String tag = "VoucherPresenter";

    /**
     * A value of 1, 2 or 3 picks the loader. Any other value makes fetchPage and fetchPageRange do
     * nothing, so the callback is never called.
     */
    private int mode;

    private BaseActivity activity;

    /**
     * Read for every game voucher and by reportVoucherResult; set only through setInfoSource.
     */
    private VoucherSource.GameInfo infoSource;

    /**
     * Sent as the id of the channel request in mode 1. createForMine stores -1.
     */
    private long giftId;

    private VoucherListPresenter(int mode, BaseActivity activity, long requestId) {
        this.mode = mode;
        this.activity = activity;
        this.giftId = requestId;
    }

    @Override
    protected void fetchPage(int page, final DataCallback dataCallback) {
        // A single-page fetch passes 0 in the slot where fetchPageRange passes pageCount.
        if (mode == 1) {
            // 获取游戏的代金券信息
            loadGameVouchers(0, page, dataCallback);
        } else if (mode == 2) {
            // 获取我的代金券信息
            loadMyVouchers(0, 0, page, dataCallback);
        } else if (mode == 3) {
            // 获取我的代金券信息
            loadMyVouchers(1, 0, page, dataCallback);
        }
    }

    @Override
    protected void fetchPageRange(int startPage, int pageCount, final DataCallback dataCallback) {
        // Same dispatch as fetchPage. For modes 2 and 3, the leading 0 or 1 becomes the rank
        // request type.
        if (mode == 1) {
            loadGameVouchers(pageCount, startPage, dataCallback);
        } else if (mode == 2) {
            loadMyVouchers(0, pageCount, startPage, dataCallback);
        } else if (mode == 3) {
            loadMyVouchers(1, pageCount, startPage, dataCallback);
        }
    }

    private void loadGameVouchers(int pageCount, int startPage,
            final DataCallback dataCallback) {
        // If the request is not sent, the check after this call reports onError itself.
        boolean isSent = VoteRequest.sendChannelRequest(pageCount, startPage,
                giftId, new HttpCallback() {

                    @Override
                    public void onSuccess(AsyncResult result) {
                        Logger.d(tag, "requestGameVoucherData : onSuccess");
                        Cmd1510Proto.Response voucherResult = (Cmd1510Proto.Response) result.data;
                        // A null response or a result other than 0 goes through onFailure, so the
                        // page ends in onError.
                        if (voucherResult != null && voucherResult.getResult() == 0) {
                            List<VoucherData> voucherDataList = new ArrayList<>();
                            GameVoucherList voucherList = voucherResult.getGameVoucherList();
                            int count = voucherList.getVoucherCount();
                            Logger.d(tag,
                                    "size : " + count);
                            // Each proto entry becomes a type-1 VoucherData with infoSource's game
                            // id and name. For example, a response with 3 vouchers gives a list of
                            // 3, and a response with none gives an empty list, which still counts
                            // as success.
                            for (int i = 0; i < count; i++) {
                                VoucherData voucherData = new VoucherData(
                                        1, voucherList.getVoucher(i), infoSource.getGameId(),
                                        infoSource.getGameName());
                                voucherDataList.add(voucherData);
                            }
                            dataCallback.onSuccess(voucherDataList);
                        } else {
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onProgress(int i, int i1) {
                        // do nothing
                    }

                    @Override
                    public void onFailure(AsyncResult result) {
                        Logger.d(tag, "requestGameVoucherData : onFailure");
                        Logger.d(tag,
                                "result errorCode : " + result.getCode());
                        // The server message is only logged; the list just gets onError.
                        Cmd1510Proto.Response voucherResult = (Cmd1510Proto.Response) result.data;
                        if (voucherResult != null
                                && !TextUtils.isEmpty(voucherResult.getErrMsg())) {
                            Logger.d(tag,
                                    "result errorMsg : " + voucherResult.getErrMsg());
                        }

                        dataCallback.onError();
                    }

                });

        // The page also fails when the request could not be sent at all.
        if (!isSent) {
            dataCallback.onError();
        }
    }

    private void loadMyVouchers(int type,
            int startPage, int pageCount, final DataCallback dataCallback) {
        boolean isSent = VoteRequest.sendRankRequest(type, startPage, pageCount,
                new HttpCallback() {

                    @Override
                    public void onSuccess(AsyncResult result) {
                        Logger.d(tag,
                                "requestMyVoucherData : onSuccess");
                        Cmd1510Proto.Response voucherResult = (Cmd1510Proto.Response) result.data;
                        // The same rule as the game loader: a null response or a non-zero result
                        // is treated as a failure.
                        if (voucherResult != null && voucherResult.getResult() == 0) {
                            List<VoucherData> voucherDataList = new ArrayList<>();
                            MyVoucherList voucherList = voucherResult.getMyVoucherList();
                            int count = voucherList.getVoucherCount();
                            Logger.d(tag,
                                    "size : " + count);
                            for (int i = 0; i < count; i++) {
                                // My-voucher entries are type 2 and carry no game id or name.
                                VoucherData voucherData = new VoucherData(
                                        2,
                                        voucherList.getVoucher(i));
                                voucherDataList.add(voucherData);
                            }
                            dataCallback.onSuccess(voucherDataList);
                        } else {
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onProgress(int i, int i1) {
                        // do nothing
                    }

                    @Override
                    public void onFailure(AsyncResult result) {
                        Logger.d(tag,
                                "requestMyVoucherData : onFailure");
                        Logger.d(tag,
                                "result errorCode : " + result.getCode());
                        // Any code other than 1001 ends the page with onError after logging the
                        // server message, if there is one.
                        if (result.getCode() != 1001) {
                            Cmd1510Proto.Response voucherResult = (Cmd1510Proto.Response) result.data;
                            if (voucherResult != null
                                    && !TextUtils
                                    .isEmpty(voucherResult.getErrMsg())) {
                                Logger.d(tag,
                                        "result errorMsg : " + voucherResult.getErrMsg());
                            }

                            dataCallback.onError();
                            return;
                        }

                        // On code 1001 the login dialog is shown and the page completes with an
                        // empty list, so the list shows no data instead of an error.
                        DialogHelper.showLoginDialog(activity);

                        dataCallback.onSuccess(new ArrayList<VoucherData>());
                    }

                });

        if (!isSent) {
            dataCallback.onError();
        }
    }

    public void setInfoSource(VoucherSource.GameInfo infoSource) {
        this.infoSource = infoSource;
    }

    /**
     * Builds a mode 1 presenter that loads the vouchers for the given giftId.
     */
    public static VoucherListPresenter createForGame(BaseActivity activity, long giftId) {
        return new VoucherListPresenter(
                1, activity, giftId);
    }

    /**
     * Builds a mode 2 presenter. The giftId of -1 is only read by the mode 1 loader.
     */
    public static VoucherListPresenter createForMine(BaseActivity activity) {
        return new VoucherListPresenter(2, activity,
                -1);
    }

    /**
     * Claims one voucher by its id behind the "领取中" loading dialog. A result of 0 updates the
     * item, shows a success dialog and reports "0". Any other outcome goes through onFailure,
     * which reports "1" and handles the failure by code. Every path hides the loading dialog.
     */
    public void getVoucher(final VoucherData voucherData) {
        activity.showLoadingDialog(false, "领取中", null);
        boolean isSent = VoteRequest.sendSummaryRequest(voucherData.getVoucher().getVoucherId(),
                new HttpCallback() {

                    @Override
                    public void onSuccess(AsyncResult result) {
                        activity.hideLoadingDialog();
                        Cmd1510Proto.Response voucherResult = (Cmd1510Proto.Response) result.data;
                        if (voucherResult != null && voucherResult.getResult() == 0) {
                            VoucherGetResponse voucherGetResponse = voucherResult.getVoucherGetResponse();
                            // Only the first stats entry is read. With no stats the count stays 0
                            // and is handled as if none were left.
                            int remainCount = 0;
                            if (voucherGetResponse.getStatsCount() > 0) {
                                VoucherStatsInfo statsInfo = voucherGetResponse.getStats(0);
                                remainCount = statsInfo.getRemainCount();
                            }

                            CommonDialog dialog = new CommonDialog();
                            dialog.title = activity.getString(R.string.voucher_get_success);
                            dialog.cancelable = false;
                            // The default content fills the first format argument with an empty
                            // string. It is replaced below only when vouchers remain.
                            dialog.content = activity.getString(R.string.voucher_get_success_content, "",
                                    activity.getString(R.string.voucher_name));
                            // With some left, the voucher gets state 1 and the dialog names the
                            // count; otherwise it gets state 3. setVoucher changes the VoucherData
                            // that was passed in, and notifyDataSetChanged redraws the list. The
                            // proto is rebuilt through toBuilder because protobuf messages are
                            // immutable.
                            if (remainCount > 0) {
                                voucherData.setVoucher(voucherData.getVoucher().toBuilder()
                                        .setState(1)
                                        .build());
                                view.getAdapter().notifyDataSetChanged();
                                String text = "（剩余" + remainCount + "张可领）";
                                String textContent = activity.getString(
                                        R.string.voucher_get_success_content,
                                        text, activity.getString(R.string.voucher_name));
                                SpannableString spContent = new SpannableString(textContent);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                        activity.getResources().getColor(R.color.common_red));
                                // The red span starts at offset 7 and covers text.length()
                                // characters. For example, remainCount 3 gives the 8-character
                                // text "（剩余3张可领）", so characters 7 to 15 turn red. This relies on
                                // the formatted string placing the text at offset 7.
                                spContent.setSpan(colorSpan, 7, text.length() + 7,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                dialog.content = spContent;
                            } else {
                                voucherData.setVoucher(voucherData.getVoucher().toBuilder()
                                        .setState(3)
                                        .build());
                                view.getAdapter().notifyDataSetChanged();
                            }

                            dialog.negativeText = activity.getString(R.string.confirm);
                            dialog.positiveText = activity.getString(R.string.voucher_view_my_voucher,
                                    activity.getString(R.string.voucher_name));
                            // The negative button only closes the dialog; the positive button
                            // closes it and opens the user's voucher page.
                            dialog.listener = new CommonDialog.DialogButtonListener() {
                                @Override
                                public void onPositiveClick(Dialog dialog, Context context) {
                                    dialog.cancel();
                                    // 进入我的代金券页面
                                    ViewJumpManager.openMyVoucher();
                                }

                                @Override
                                public void onNegativeClick(Dialog dialog, Context context) {
                                    dialog.cancel();
                                }
                            };
                            DialogHelper.showDialog(activity, dialog);

                            reportVoucherResult(voucherData, "0");
                        } else {
                            // A null or non-zero response is passed to onFailure, so it is
                            // reported as "1".
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onProgress(int i, int i1) {
                        // do nothing
                    }

                    @Override
                    public void onFailure(AsyncResult result) {
                        // The failure report is sent first, for every code including 1001.
                        reportVoucherResult(voucherData, "1");
                        activity.hideLoadingDialog();
                        // For codes other than 1001, the response body decides the handling, or a
                        // network toast is shown if there is no body. Code 1001 shows the login
                        // dialog instead.
                        if (result.getCode() != 1001) {
                            Cmd1510Proto.Response voucherResult = (Cmd1510Proto.Response) result.data;
                            if (voucherResult != null) {
                                handleVoucherError(voucherData, voucherResult);
                            } else {
                                ToastUtil.showAppToastShort("数据请求失败，请检查网络");
                            }
                            return;
                        }

                        DialogHelper.showLoginDialog(activity);
                    }

                });

        // When the request is not sent, no callback hides the dialog, so it is hidden here before
        // the no-network toast.
        if (!isSent) {
            activity.hideLoadingDialog();
            ToastUtil.showAppToastResId(R.string.load_no_net);
        }
    }

    /**
     * A non-empty server message is shown as the toast, and auto then suppresses the code-specific
     * toast. Codes 1015, 1010, 1011 and 1012 set the voucher's state to 2, 3, 4 and 5; any other
     * code leaves the voucher unchanged. The list is redrawn in every case.
     */
    private void handleVoucherError(VoucherData voucherData, Cmd1510Proto.Response voucherResult) {
        Logger.d(tag,
                "onFailure error code : " + voucherResult.getResult());
        boolean auto = false;
        if (!TextUtils.isEmpty(voucherResult.getErrMsg())) {
            ToastUtil.showAppToastShort(voucherResult.getErrMsg());
            auto = true;
        }

        switch (voucherResult.getResult()) {
            case 1015: {
                voucherData.setVoucher(voucherData.getVoucher().toBuilder()
                        .setState(2)
                        .build());
                if (!auto) {
                    ToastUtil.showAppToastShort("该代金券已经过期了~");
                }
                break;
            }
            case 1010: {
                voucherData.setVoucher(voucherData.getVoucher().toBuilder()
                        .setState(3)
                        .build());
                if (!auto) {
                    ToastUtil.showAppToastShort("您已经领取过了哦~");
                }
                break;
            }
            case 1011: {
                voucherData.setVoucher(voucherData.getVoucher().toBuilder()
                        .setState(4)
                        .build());
                if (!auto) {
                    ToastUtil.showAppToastShort("来晚了，代金券被抢光了哦~");
                }
                break;
            }
            case 1012: {
                voucherData.setVoucher(voucherData.getVoucher().toBuilder()
                        .setState(5)
                        .build());
                // Only code 1012 also calls the adapter's q() before the redraw.
                view.getAdapter().q();
                if (!auto) {
                    ToastUtil.showAppToastShort("您的VIP等级不够哦~");
                }
                break;
            }
            default: {
                if (!auto) {
                    ToastUtil.showAppToastShort("数据请求失败，请检查网络");
                }
                break;
            }
        }

        view.getAdapter().notifyDataSetChanged();
    }

    /**
     * Event 1706 is sent with the result only when at least two activities are on the stack, the
     * one just below the top is a GameDetailActivity, and infoSource has both a name and an id.
     * For example, a stack of three activities with a GameDetailActivity at index 1 is reported; a
     * stack of one is not.
     */
    private void reportVoucherResult(VoucherData voucherData, String result) {
        if (ActivityStack.hasActivities()) {
            if (ActivityStack.getActivities().size() >= 2) {
                if (ActivityStack.getActivities().get(ActivityStack.getActivities().size() - 2) instanceof GameDetailActivity) {

                    if (!TextUtils.isEmpty(infoSource.getGameName())
                            && !TextUtils.isEmpty(infoSource.getGameId())) {
                        DataReport.getInstance().newEvent()
                                .put("result", result)
                                .report(1706);
                    }
                }
            }
        }
    }

}
