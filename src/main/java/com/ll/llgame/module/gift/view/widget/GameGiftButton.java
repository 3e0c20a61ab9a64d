/*
 * Renders one gift's claim state as a styled button and turns a click into the matching action:
 * requesting a code, picking one from the pool, opening a code already held, or explaining a
 * recharge gift. setGiftInfo copies a protobuf message into the mutable GiftInfo, and its status
 * number picks the background and text in setDisplay. Network replies pass through fillGiftInfo or
 * handleRequestError and are then broadcast on EventBus as a GiftButtonState. This button and the
 * sibling code, percent and progress widgets receive that broadcast and redraw when it carries
 * their gift id. Each view is subscribed only while it is attached to a window.
 */
package com.ll.llgame.module.gift.view.widget;

import com.proto.model.Cmd1519Proto;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.proto.model.GameProto;
import com.proto.model.GiftProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.InstalledAppCache;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.repository.GameGiftRequest;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.utils.DownloadHelper;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GiftCodeDialogView;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.GiftRouter;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 处理礼包领取
 */
public class GameGiftButton extends AppCompatTextView implements View.OnClickListener {
    /**
     * Null until setGiftInfo receives a non-null message, and onClick ignores clicks until then.
     * Its status values 1 to 6 come from getLocalStatus, handleRequestError and reset.
     */
    private GiftInfo giftInfo;

    /**
     * Once setDownloadDirectly sets it, it stays true for the life of the view. It only changes
     * performGetAction, and only while downloadInfo is non-null.
     */
    private boolean directDownload = false;
    private GameProto.GameSoftData downloadInfo = null;

    public GameGiftButton(Context context) {
        this(context, null);
    }

    public GameGiftButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the button always handles its own clicks; a listener set
     * later with setOnClickListener would replace it.
     */
    public GameGiftButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so a button that is off the window
        // misses GiftButtonState broadcasts and keeps its old display until setGiftInfo is called
        // again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 直接下载
     */
    public void setDownloadDirectly(GameProto.GameSoftData data) {
        // Leaves giftInfo and the display alone. It only makes performGetAction start a download
        // instead of opening the game detail page.
        directDownload = true;
        downloadInfo = data;
    }

    /**
     * 设置按钮显示数据
     */
    public void setGiftInfo(GiftProto.GiftMessage message) {
        // A null message keeps whatever giftInfo already held and just redraws it; if giftInfo was
        // never set, nothing is drawn.
        fillGiftInfo(message);
        refreshDisplay();
    }

    private void fillGiftInfo(GiftProto.GiftMessage message) {
        if (message == null) {
            return;
        }

        // The object is reused, so reset must clear every field first. Otherwise a code from an
        // earlier gift would survive when the new message has an empty code, because setCode below
        // is skipped in that case.
        if (giftInfo == null) {
            giftInfo = new GiftInfo();
        } else {
            giftInfo.reset();
        }

        giftInfo.setGiftId(message.getGiftId());
        giftInfo.setAccount(message.getAccount());
        // Status is stored before the code, but GiftInfo.getStatus later turns a stored 1 into 2
        // once a non-empty code is present.
        giftInfo.setStatus(getLocalStatus(message));
        giftInfo.setType(message.getGiftType());
        giftInfo.setTotalCount(message.getTotalCount());
        giftInfo.setRemainCount(message.getRemainCount());

        if (!TextUtils.isEmpty(message.getCode())) {
            giftInfo.setCode(message.getCode());
        }
    }

    private int getLocalStatus(GiftProto.GiftMessage message) {
        int status;
        // Server values 1 to 5 pass through unchanged. Any other value, for example 7 or 0,
        // becomes 6 and is logged, and setDisplay then draws it in the out-of-date style.
        switch (message.getStatus()) {
            case 1://有剩余
                status = 1;
                break;
            case 2://有码
                status = 2;
                break;
            case 3://无号
                status = 3;
                break;
            case 4://淘号
                status = 4;
                break;
            case 5://已过期
                status = 5;
                break;
            default:
                status = 6;
                Logger.i("GPGameGiftButton", "未定义的本地type giftInfo status : " + message.getStatus());
                break;
        }
        return status;
    }

    private void refreshDisplay() {
        if (giftInfo == null) {
            return;
        }

        setDisplay(giftInfo.getStatus());
    }

    protected void setDisplay(int status) {
        // Color and gravity are reset on every call so a gray tint from an earlier status does not
        // carry over. Only cases 2, 3 and 5 override the white, so the default case shares status
        // 5's background and text but stays white.
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        switch (status) {
            case 1:
                setBackgroundResource(R.drawable.bg_gift_btn_get);
                setText(R.string.gift_btn_get_account);
                break;
            case 2:
                setBackgroundResource(R.drawable.bg_gift_btn_expire);
                setText(R.string.gift_btn_copy);
                setTextColor(getResources().getColor(R.color.font_gray_666));
                break;
            case 4:
                setBackgroundResource(R.drawable.ll_game_gift_btn_tao_hao_selector);
                setText(R.string.gift_btn_search_account);
                break;
            case 3:
                setBackgroundResource(R.drawable.bg_gift_btn_no_remain);
                setText(R.string.gift_btn_none_account);
                setTextColor(getResources().getColor(R.color.font_gray_999));
                break;
            case 5:
                setBackgroundResource(R.drawable.bg_gift_btn_out_of_date);
                setText(R.string.gift_btn_out_of_date);
                setTextColor(getResources().getColor(R.color.font_gray_999));
                break;
            default:
                setBackgroundResource(R.drawable.bg_gift_btn_out_of_date);
                setText(R.string.gift_btn_out_of_date);
                break;
        }
    }

    /**
     * Called only from the install prompt's confirm button, after its 500 ms delay. Direct
     * download wins when both the flag and data are set, and installClickListener is then
     * notified; otherwise the flow goes to the game detail page.
     */
    private void performGetAction() {
        if(directDownload) {
            if(downloadInfo != null) {
                DownloadHelper.startDownloadAuto(downloadInfo, false);
                if(installClickListener != null) {
                    installClickListener.onClick(GameGiftButton.this);
                }
                return;
            }
        }

        // If ActivityStack already holds a game detail activity, finishOthersExceptGameDetail is
        // called; otherwise the detail page is opened with the account value, which this class
        // also hands to InstalledAppCache and launchApp as a package name.
        if (ActivityStack.hasGameDetailActivity()) {
            ActivityStack.finishOthersExceptGameDetail(true);
        } else {
            //进入游戏详情并且自动开始领取礼包
            ViewJumpManager.openGameDetailAutoStart(getContext(), "", giftInfo.getAccount());
        }
    }

    /**
     * 检查能否领取礼包；下载关闭、系统礼包或游戏已安装时可领取，否则提示安装
     */
    private boolean checkCanGetGift() {
        // Three cases return true, checked in order: downloads switched off in CloudSwitchManager,
        // a type-1 gift, or the account package already installed. Only when all three fail does
        // the method show the dialog and return false, and onClick stops there.
        if (CloudSwitchManager.isCloseDownload) {
            return true;
        }

        boolean isSystemPackage = (giftInfo.getType() == 1);//系统礼包
        if (isSystemPackage) {
            return true;
        }

        boolean isInstalled = InstalledAppCache.getInstance(getContext()).hasPackage(giftInfo.getAccount());
        if (!isInstalled) {
            CommonDialog dialog = new CommonDialog();
            dialog.setCancelable(true);
            dialog.setTitle(getContext().getString(R.string.tips));
            dialog.setPositiveText(getContext().getString(R.string.comment_list_not_install));
            dialog.setNegativeText(getContext().getString(R.string.cancel));
            dialog.setContent(getContext().getString(R.string.gp_game_install_game_before_get_gift));
            dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
                @Override
                public void onPositiveClick(Dialog dlg, Context context) {
                    dlg.dismiss();
                    // Runs performGetAction 500 ms after the dismissal; the gift request itself is
                    // not retried from here, the user goes to the download or detail flow instead.
                    GameGiftButton.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            performGetAction();
                        }
                    }, 500);
                }

                @Override
                public void onNegativeClick(Dialog dlg, Context context) {
                    dlg.dismiss();
                }
            });
            DialogHelper.showDialog(getContext(), dialog);
            return false;
        }
        return true;
    }

    /**
     * 检查是否登录
     */
    private boolean checkLogin() {
        // When the user is logged out, login starts with no callback, so nothing in this class
        // resumes the gift request afterwards; the user must click again.
        if (!UserInfoManager.getUserInfo().isLogined()) {
            UserCenterEngine.getInstance().login(getContext(), (LoginCallback) null);
            return false;
        }

        return true;
    }

    /**
     * 注册码对话框
     */
    private void showCodeDialog(String code) {
        // Shown only after a successful code request while the status was 1. The positive button
        // launches the game if its account package is installed and otherwise shows a
        // not-installed toast.
        CommonDialog dialog = new CommonDialog();
        dialog.setCancelable(true);
        dialog.setTitle(getContext().getString(R.string.gp_game_gift_get_success));
        dialog.setPositiveText(getContext().getString(R.string.gp_game_start_game));
        dialog.setNegativeText(getContext().getString(R.string.close));
        dialog.setContent(getContext().getString(R.string.gp_game_gift_get_success_desc));

        GiftCodeDialogView view = new GiftCodeDialogView();
        GiftCodeDialogView.CodeInfo codeInfo =
                new GiftCodeDialogView.CodeInfo(getContext(), R.string.gp_game_gift_code, code, -1);
        view.bind(getContext(), codeInfo);
        dialog.setCustomView(view.getView());

        dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dlg, Context context) {
                dlg.dismiss();
                boolean isInstalled = InstalledAppCache.getInstance(getContext()).hasPackage(giftInfo.getAccount());
                if (isInstalled) {
                    DownloadHelper.launchApp(giftInfo.getAccount());
                } else {
                    ToastUtil.showAppToastShort(getContext().getString(R.string.gp_game_not_install_game));
                }
            }

            @Override
            public void onNegativeClick(Dialog dlg, Context context) {
                dlg.dismiss();
            }
        });

        DialogHelper.showDialog(getContext(), dialog);
    }

    /**
     * 挑号成功对话框
     */
    private void showTaoSuccessDialog(String code) {

        CommonDialog dialog = new CommonDialog();
        dialog.setCancelable(true);
        dialog.setTitle(getContext().getString(R.string.gp_game_gift_tao_success));
        dialog.setPositiveText(getContext().getString(R.string.gp_game_gift_tao_again));
        dialog.setNegativeText(getContext().getString(R.string.close));
        dialog.setContent("");

        GiftCodeDialogView view = new GiftCodeDialogView();
        GiftCodeDialogView.CodeInfo codeInfo =
                new GiftCodeDialogView.CodeInfo(getContext(),
                        R.string.gp_game_gift_code, code,
                        R.string.gp_game_gift_more_tao_please);

        view.bind(getContext(), codeInfo);
        dialog.setCustomView(view.getView());

        dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dlg, Context context) {
                // Asks for another pick before dismissing. That reply goes through the same
                // handling as the first, so it can open a new copy of this dialog.
                requestTaoGift();
                dlg.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dlg, Context context) {
                dlg.dismiss();
            }
        });
        DialogHelper.showDialog(getContext(), dialog);
    }

    /**
     * 请求礼包号
     */
    private void requestGiftCode() {
        // The loading mask goes up first, and each exit below takes it down again: success,
        // failure, and the not-sent case at the end.
        showLoading();
        // A false return means the request was not sent, and the code after the call handles it by
        // hiding the mask and showing the no-network toast.
        boolean isTrue = GameGiftRequest.fetchGiftList(giftInfo.getGiftId(), new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                hideLoading();
                Cmd1519Proto.Response giftResponse = (Cmd1519Proto.Response) result.data;
                // Success needs a non-null response with result 0 and at least one gift, and only
                // the first gift is used. Any other shape is passed to onFailure with the same
                // result.
                if (giftResponse != null && giftResponse.getResult() == 0) {
                    GiftProto.GiftList giftList = giftResponse.getGiftList();
                    if (giftList.getGiftsList() != null && giftList.getGiftsCount() > 0) {
                        GiftProto.GiftMessage giftMessage = giftList.getGifts(0);
                        // Status is checked before fillGiftInfo overwrites it, so the code dialog
                        // appears only if this button was in the claimable state 1 when the reply
                        // arrived.
                        if (giftInfo.getStatus() == 1) {
                            showCodeDialog(giftMessage.getCode());
                        }
                        //填充礼包数据
                        fillGiftInfo(giftMessage);

                        //通知其他按钮状态刷新
                        EventBus.getDefault().post(new CommonData.GiftButtonState().setGiftState(giftInfo));
                        return;
                    }
                }
                // Empty or non-zero replies take the failure path, so a result such as 1012 still
                // updates the status through handleRequestError.
                onFailure(result);
            }

            @Override
            public void onFailure(AsyncResult result) {
                Logger.e("GPGameGiftButton", "gift button fail==>" + result.toString());
                hideLoading();
                // Code 1001 shows the login dialog on the tracked current activity and skips the
                // toast and the status update.
                if (result.code == 1001) {
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                    return;
                }
                // A non-null response shows its server message, or a default one, as a toast and
                // then goes to handleRequestError; a null payload is reported as no network.
                Cmd1519Proto.Response giftResponse = (Cmd1519Proto.Response) result.data;
                if (giftResponse != null) {
                    //请求领取状态失败，先弹窗提示，状态根据接口返回的code进行更新
                    if (!TextUtils.isEmpty(giftResponse.getMsg())) {
                        ToastUtil.showAppToastShort(giftResponse.getMsg());
                    } else {
                        ToastUtil.showAppToastResId(R.string.gift_request_code_failed);
                    }
                    handleRequestError(giftResponse);
                } else {
                    ToastUtil.showAppToastResId(R.string.gp_game_no_net);
                }
            }

            @Override
            public void onProgress(int i, int i1) {

            }
        });

        if (!isTrue) {
            hideLoading();
            ToastUtil.showAppToastShort(getContext().getString(R.string.gp_game_no_net));
        }
    }

    /**
     * 请求挑号
     */
    private void requestTaoGift() {
        // Same success and failure flow as requestGiftCode, but it reads getGiftListResult. The
        // pick dialog shows when the status before filling is 4 or 2.
        boolean isTrue = GameGiftRequest.fetchGiftDetail(giftInfo.getGiftId(), new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                hideLoading();
                Cmd1519Proto.Response giftResponse = (Cmd1519Proto.Response) result.data;
                if (giftResponse != null && giftResponse.getResult() == 0) {
                    GiftProto.GiftListResult giftList = giftResponse.getGiftListResult();
                    if (giftList.getGiftsList() != null && giftList.getGiftsCount() > 0) {
                        GiftProto.GiftMessage giftMessage = giftList.getGifts(0);
                        if (giftInfo.getStatus() == 4 ||
                                giftInfo.getStatus() == 2) {
                            showTaoSuccessDialog(giftMessage.getCode());
                        }
                        //填充礼包数据
                        fillGiftInfo(giftMessage);

                        //通知其他按钮状态刷新
                        EventBus.getDefault().post(new CommonData.GiftButtonState().setGiftState(giftInfo));
                        return;
                    }
                }
                onFailure(result);
            }

            @Override
            public void onFailure(AsyncResult result) {
                hideLoading();
                if (result.code == 1001) {
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                    return;
                }

                Cmd1519Proto.Response giftResponse = (Cmd1519Proto.Response) result.data;
                if (giftResponse != null) {
                    //请求领取状态失败，先弹窗提示，状态根据接口返回的code进行更新
                    if (!TextUtils.isEmpty(giftResponse.getMsg())) {
                        ToastUtil.showAppToastShort(giftResponse.getMsg());
                    } else {
                        ToastUtil.showAppToastResId(R.string.gift_request_code_failed);
                    }
                    handleRequestError(giftResponse);
                } else {
                    ToastUtil.showAppToastResId(R.string.gp_game_no_net);
                }
            }

            @Override
            public void onProgress(int i, int i1) {

            }
        });

        if (!isTrue) {
            hideLoading();
            ToastUtil.showAppToastShort(getContext().getString(R.string.gp_game_no_net));
        }
    }


    /**
     * 礼包事件回调
     */
    public interface OnGiftClickListener {
        /**
         * 按钮点击回调
         */
        void onGiftClick(GiftInfo giftInfo);
    }

    /**
     * Holds at most one listener, and a later setOnClickCallBack replaces it. It is called on
     * every click once giftInfo is set, before any action, whatever the type or status.
     */
    private OnGiftClickListener clickCallback;

    public void setOnClickCallBack(OnGiftClickListener listener) {
        clickCallback = listener;
    }

    /**
     * 请求出现错误时，设置按钮状态
     */
    private void handleRequestError(Cmd1519Proto.Response giftResponse) {
        // Results 1017 and 1012 set status 4 and 3 and zero the total count; 1013 sets status 5.
        // Any other result leaves giftInfo unchanged but is still broadcast, and that broadcast
        // also redraws this button through onButtonStatusChange.
        switch (giftResponse.getResult()) {
            case 1017:
                giftInfo.setStatus(4);
                giftInfo.setTotalCount(0);
                break;
            case 1013://未找到礼包
                giftInfo.setStatus(5);
                break;
            case 1012:
                giftInfo.setStatus(3);
                giftInfo.setTotalCount(0);
                break;
        }
        //通知其他按钮状态刷新
        EventBus.getDefault().post(new CommonData.GiftButtonState().setGiftState(giftInfo));
    }

    /**
     * 显示遮罩
     */
    private void showLoading() {
        // The mask shows only when this view's own context and the tracked current activity are
        // both BaseActivity. It is placed on the tracked activity, which may not be the one
        // holding this button.
        if (getContext() instanceof BaseActivity) {
            if (ActivityTracker.getInstance().getCurrentActivity() != null &&
                    ActivityTracker.getInstance().getCurrentActivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityTracker.getInstance().getCurrentActivity()).showLoadingDialog();
            }
        }
    }

    /**
     * 隐藏遮罩
     */
    private void hideLoading() {
        // Uses the same two checks as showLoading before hiding the mask.
        if (getContext() instanceof BaseActivity) {
            if (ActivityTracker.getInstance().getCurrentActivity() != null &&
                    ActivityTracker.getInstance().getCurrentActivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityTracker.getInstance().getCurrentActivity()).hideLoadingDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (giftInfo == null) {
            return;
        }

        if (clickCallback != null) {
            clickCallback.onGiftClick(giftInfo);
        }

        // Type 2 gifts skip the status switch: a held code (status 2) opens through GiftRouter,
        // and any other status only shows the recharge tips dialog.
        if (giftInfo.getType() == 2) {
            if (giftInfo.getStatus() == 2) {
                GiftRouter.openGiftByCode(getContext(), giftInfo.getCode(), false);
            } else {
                showRechargeTips();
            }

            return;
        }

        // Status 1 needs the install check and then login. Because && stops at the first false, a
        // missing game prompts installation without also asking to log in. Status 4 checks
        // installation only, and statuses 3, 5 and 6 do nothing beyond clickCallback.
        switch (giftInfo.getStatus()) {
            case 1:
                if (checkCanGetGift() && checkLogin()) {//判断游戏是否安装，判断是否登录
                    requestGiftCode();//请求礼包
                }
                break;
            case 2:
                GiftRouter.openGiftByCode(getContext(), giftInfo.getCode(), false);
                break;
            case 4:
                if (checkCanGetGift()) {//判断游戏是否安装
                    requestTaoGift();//请求挑号
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shown on the tracked current activity rather than this view's context. Only a positive
     * button is set, and a touch outside cancels the dialog.
     */
    private void showRechargeTips() {
        CommonDialog dialog = new CommonDialog();
        dialog.setCancelable(true);
        dialog.setTitle("说明");
        dialog.setContent(getResources().getString(R.string.gift_button_dialog_recharge_tips));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setPositiveText(AppContext.getInstance().getString(R.string.i_got_it));
        dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
            }
        });
        DialogHelper.showDialog(ActivityTracker.getInstance().getCurrentActivity(), dialog);
    }

    /**
     * 按钮状态更改，刷新按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onButtonStatusChange(CommonData.GiftButtonState giftButtonState) {
        // A null this.giftInfo means setGiftInfo never got a message, so every broadcast is
        // ignored. On a match the broadcast object is copied rather than kept, and that includes
        // broadcasts this button posted itself.
        GiftInfo giftInfo = giftButtonState.getGiftState();
        if (this.giftInfo != null) {
            if (giftInfo.getGiftId() == this.giftInfo.getGiftId()) {
                this.giftInfo = GiftInfo.copyOf(giftInfo);
                refreshDisplay();
            }
        }
    }

    /**
     * Mutable record of one gift, shared between this button and its broadcasts; onClick and
     * setDisplay branch on its type and status.
     */
    public static class GiftInfo {
        private int totalCount;//礼包总数
        private int remainCount;//礼包剩余总数
        private String code;
        private String account;
        private long giftId;
        private int status;
        private int type;//类型（2：客户端充值礼包；1：系统或普通礼包）

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getRemainCount() {
            return remainCount;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public long getGiftId() {
            return giftId;
        }

        public void setGiftId(long giftId) {
            this.giftId = giftId;
        }

        //有剩余但已有码时，状态改为有码
        public int getStatus() {
            // The upgrade is written back to the field. For example, status 1 with a stored code
            // reads 2 and stays 2, even if setCode later clears the code.
            if (status == 1 && !TextUtils.isEmpty(code)) {
                status = 2;
            }
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Copies through the getters, so the copy gets the 1-to-2 status upgrade and the source is
         * upgraded in place as well.
         */
        public static GiftInfo copyOf(GiftInfo giftInfo) {
            GiftInfo copyInfo = new GiftInfo();
            copyInfo.setGiftId(giftInfo.getGiftId());
            copyInfo.setType(giftInfo.getType());
            copyInfo.setAccount(giftInfo.getAccount());
            copyInfo.setStatus(giftInfo.getStatus());
            copyInfo.setCode(giftInfo.getCode());
            copyInfo.setTotalCount(giftInfo.getTotalCount());
            copyInfo.setRemainCount(giftInfo.getRemainCount());
            return copyInfo;
        }

        /**
         * Leaves a blank record in the unknown status 6, with empty strings and zero counts and
         * id, so that fillGiftInfo starts clean.
         */
        public void reset() {
            setRemainCount(0);
            setTotalCount(0);
            setAccount("");
            setCode("");
            setStatus(6);
            setType(0);
            setGiftId(0);
        }
    }

/**
 * Notified only after performGetAction starts a direct download, with this button passed as the
 * clicked view.
 */
private OnClickListener installClickListener;
    public void setClickInstallListener(OnClickListener onClickListener) {
        this.installClickListener = onClickListener;

    }
}
