/*
 * Routes a banner tap to an in-app screen chosen by the banner's data type, after first sending
 * logged-out users to login when the banner's attribute flags require it. A successful login
 * re-enters the same handler with the same item. Unknown types fall through to a self-update
 * check. That check shows a loading dialog, calls UpdateManager.checkUpdate, and hands the reply
 * to onVersionCheckResult, which shows a toast or an update dialog. getBannerTypeName is a
 * separate lookup from type code to display label and covers fewer codes than the click switch.
 */
package banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.proto.model.BannerProto;
import com.proto.model.Cmd1218Proto;
import com.proto.model.net.AsyncResult;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.UpdateManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.module.main.model.state.MainTabManager;
import com.ll.llgame.module.main.model.state.MainTabState;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import com.ll.llgame.config.AppConfig;

/**
 * Banner 点击事件处理器
 */
public class BannerClickHandler {

    /**
     * Holds the loading dialog only when the current activity is not a BaseActivity. Each path
     * that hides the dialog dismisses it and then sets the field back to null, so a later hide
     * does nothing. Because the field is static, it is shared across all calls.
     */
    private static Dialog loadingDialog;

    /**
     * 处理 Banner 点击事件，包含完整的解析和跳转逻辑
     * 
     * @param context      上下文，可以是 Activity 或 ApplicationContext
     * @param bannerNewDta 包含 dataType 和 dataRef 的数据
     */
    public static void handleBannerClick(Context context, final BannerProto.BannerItem bannerNewDta) {
        // Any exception thrown while dispatching is caught below and turned into the low-version
        // toast, so a bad item never crashes the tap.
        try {
            // A null item, or an item without a data attribute, is silently ignored.
            if (bannerNewDta != null && bannerNewDta.getDataAttr() != null) {
                // 检查数据类型是否需要登录
                BannerProto.BannerDataAttr dataAttr = bannerNewDta.getDataAttr();
                // Bit 0 of the attribute flags marks a banner that needs login. For example, attr
                // 3 (binary 11) requires login and attr 2 does not. Logged-in users skip this
                // check entirely.
                if (!UserInfoManager.getUserInfo().isLogined() && (dataAttr.getAttr() & 1L) == 1L) {
                    // 需要登录，跳转to登录
                    UserCenterEngine.getInstance().login(context, new LoginCallback() {
                        @Override
                        public void onResult(int result) {
                            final int ret = result;
                            // Only result 0 retries the click. Any other login result drops the
                            // tap without feedback.
                            if (ret == 0) {
                                // Recursive re-entry with the original context and item, so the
                                // whole login check and dispatch run again after login.
                                handleBannerClick(context, bannerNewDta);
                            }
                        }
                    });
                } else {
                    Logger.log("BannerClickEvent", "dataType==>" + dataAttr.getDataType());
                    switch (dataAttr.getDataType()) {
                        case 1:
                            // 游戏详情页
                            ViewJumpManager.openGameDetail(context, "", "", dataAttr.getDataRef());
                            break;
                        case 2:
                            // web页面
                            ViewJumpManager.openWebView(context, "", dataAttr.getUrl());
                            break;
                        case 3:
                            // 礼包详情页
                            ViewJumpManager.openGiftDetail(context, dataAttr.getDataRef());
                            break;
                        case 4:
                            // 礼包列表页
                            ViewJumpManager.openGameDetailWithTab(AppContext.getTopContext(), "", "", dataAttr.getDataRef(), 3);
                            break;
                        case 5:
                            // 代金券列表页
                            ViewJumpManager.openGameVoucher("", "", dataAttr.getDataRef());
                            break;
                        case 6:
                            // 预约列表页
                            ViewJumpManager.openAllReservations();
                            break;
                        // Types 7, 29 and 30 are recognised but deliberately do nothing. This
                        // keeps them out of the default branch and its update check.
                        case 7:
                        case 29:
                        case 30:
                            break;
                        case 8:
                            // 我的tab
                            ViewJumpManager.openMainTab(AppContext.getTopContext(),
                                    MainTabManager.getInstance().indexOfTab(4));
                            break;
                        case 12:
                        case 13:
                            // 联系QQ客服
                            ViewJumpManager.contactQq(UserInfoManager.getVipServiceUrl(),
                                    UserInfoManager.getVipServiceType());
                            break;
                        case 14:
                            // 我的代金券
                            ViewJumpManager.openMyVoucher();
                            break;
                        case 15:
                            // 账号交易首页
                            ViewJumpManager.openMainWithTab(MainTabState.getInstance().getTabTitle());
                            break;
                        case 16:
                            // 试玩有奖
                            ViewJumpManager.openTryPlayTask(0L);
                            break;
                        case 17:
                            // 我的游戏
                            ViewJumpManager.openMyGames(AppContext.getTopContext());
                            break;
                        case 18:
                            ViewJumpManager.openGameBoardHistoryDetail(dataAttr.getDataRef());
                            break;
                        case 19:
                            ViewJumpManager.openGameBoardVoting();
                            break;
                        case 20:
                            ViewJumpManager.openComment(dataAttr.getDataRef(), 0L, null, null, null);
                            break;
                        case 21:
                            ViewJumpManager.openGameDetail(context, "", "", dataAttr.getDataRef());
                            break;
                        case 22:
                            ViewJumpManager.openComment(dataAttr.getDataRef(), 0L, null, null, null);
                            break;
                        case 23:
                            ViewJumpManager.openCounterOfferList(dataAttr.getDataRef());
                            break;
                        case 24:
                            ViewJumpManager.openAccountDetail(dataAttr.getDataRef());
                            break;
                        case 25:
                            ViewJumpManager.openBill(AppContext.getTopContext());
                            break;
                        case 26:
                            // Stays false unless the current protocol type matches an entry in the
                            // configured protocolTypes array. The loop stops at the first match.
                            boolean needProtocol = false;
                            // 当前协议类型是否在需要勾选协议的列表中
                            for (int i = 0; i < ((AppConfig) null).protocolTypes.length; i++) {
                                if (((AppConfig) null).currentProtocolType == ((AppConfig) null).protocolTypes[i]) {
                                    needProtocol = true;
                                    break;
                                }
                            }
                            // Opens login-with-register from the top context, passing whether
                            // protocol consent is required. The callback is null, so nothing
                            // follows on the result.
                            UserCenterEngine.getInstance().loginWithRegister(AppContext.getTopContext(), needProtocol, null);

                            break;
                        case 27:
                            ViewJumpManager.openMainTab(AppContext.getTopContext(),
                                    MainTabManager.getInstance().indexOfTab(2));
                            break;
                        case 28:
                            ViewJumpManager.openAccountOrder(dataAttr.getDataRef());
                            break;
                        // Any type not listed above, for example 9, 10, 11 or 31, is treated as
                        // coming from a newer app version. The user is offered an update check
                        // instead of a jump.
                        default:
                            Logger.log("BannerClickEvent", "banner dataType 解析不了");

                            // Last branch of the switch, so no break is needed.
                            checkVersionAndLoad();
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("BannerClickEvent", "Banner click Exception");
            // The same low-version tip used for unsupported types is shown for any runtime failure
            // here.
            ToastUtil.showAppToastResId(R.string.gp_game_lower_version_tip);
            e.printStackTrace();
        }
    }

    /**
     * 检查新版本，有更新时提示用户升级
     */
    private static void checkVersionAndLoad() {
        // With no pending update, or with self-update blocked by the cloud switch, the user only
        // gets the low-version tip. No dialog is shown and no network call is made.
        if (!UpdateManager.hasPendingUpdate() || CloudSwitchManager.isBlockSelfUpdate) {
            ToastUtil.showAppToastResId(R.string.gp_game_lower_version_tip);
            return;
        }

        // 显示加载对话框
        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            // BaseActivity manages its own loading dialog. Other activities get one from
            // DialogHelper, stored in the static field.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoadingDialog();
            } else {
                loadingDialog = DialogHelper.showLoadingDialog(activity);
            }
        }

        // 检查版本
        if (!UpdateManager.checkUpdate(new UpdateManager.CheckUpdateCallback() {
            @Override
            public void onUpdateResult(boolean suc, AsyncResult result) {
                // 隐藏加载对话框
                if (activity != null) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoadingDialog();
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                }

                // Runs only after the dialog is hidden, so any toast or update dialog appears
                // without the spinner behind it.
                onVersionCheckResult(suc, result);
            }
        })) {
            if (activity != null) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideLoadingDialog();
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
            }

            ToastUtil.showAppToastResId(R.string.gp_game_no_net);
        }
    }

    private static void onVersionCheckResult(boolean suc, AsyncResult result) {
        if (suc) {
            // Assumes that a successful result carries a Cmd1218Proto.Response in result.data.
            Cmd1218Proto.Response rsp = (Cmd1218Proto.Response) result.data;
            if (rsp.getResult() == 0) {
                // Only updateControl 0 and 101 to 103 are handled. Any other value shows nothing
                // at all.
                switch (rsp.getUpdateInfo().getUpdateControl()) {
                    case 0:
                        // 当前已是最新版本
                        ToastUtil.showAppToastShort("当前已是最新版本");
                        break;
                    case 101:
                    case 102:
                    case 103:
                        // 是否更新
                        UpdateManager.showBannerUpdateDialog(AppContext.getAppContext(), rsp);
                        break;
                }
            } else {
                // A non-zero server result is reported with the same no-network toast as a
                // transport failure.
                ToastUtil.showAppToastResId(R.string.gp_game_no_net);
            }
        } else {
            ToastUtil.showAppToastResId(R.string.gp_game_no_net);
        }
    }

    /**
     * 获取 Banner 类型的中文名称
     * 
     * @param dataType Banner 数据类型
     * @return 类型名称
     */
    public static String getBannerTypeName(int dataType) {
        // Only codes 1 to 8 and 12 to 17 have labels. Codes the click handler does act on, such as
        // 18 to 28, return "未知" here, and so do 9 to 11.
        switch (dataType) {
            case 1:
                return "游戏详情页";
            case 2:
                return "web页面";
            case 3:
                return "礼包详情页";
            case 4:
                return "礼包列表页";
            case 5:
                return "代金券列表页";
            case 6:
                return "预约列表页";
            case 7:
                return "APP跳转";
            case 8:
                return "我的tab";
            case 12:
            case 13:
                return "QQ";
            case 14:
                return "我的代金券页面";
            case 15:
                return "账号交易首页";
            case 16:
                return "试玩有奖页面";
            case 17:
                return "我的游戏页面";
            default:
                return "未知";
        }
    }
}
