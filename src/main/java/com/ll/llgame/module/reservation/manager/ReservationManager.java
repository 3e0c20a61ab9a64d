/*
 * Holds the signed-in user's reserved ids and unread count in static fields. It also runs the
 * reserve, wish and apply-new-game requests together with their dialogs and toasts. init registers
 * the manager for login changes and loads the list if a user is already logged in. onStateChanged
 * reloads on login and clears on logout. A load adds the ids, then fetches the unread count and
 * posts a MediaItem event. reserveGame and wishGame ask signed-out users to log in and call
 * themselves again after a successful login. They show a loading dialog and map result 0 to
 * success, 1000 or 1001 to a failure dialog, and other codes to a toast.
 */
package com.ll.llgame.module.reservation.manager;

import com.proto.model.Cmd1505Proto;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.proto.model.ReservationMsgProtos;
import com.proto.model.ReservationProtos;
import com.proto.model.ResultProtos;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.reservation.request.ReservationRequest;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.storage.FavoriteUtils;
import com.garrofen.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 预约管理管理类
 */
public class ReservationManager implements UserStateListener {

    /**
     * This is created lazily by getInstance; the constructor is private, so there is only one
     * instance per class loader once it has been made.
     */
    private static ReservationManager sInstance;
    /**
     * A copy-on-write list lets isReserved iterate while network callbacks add or clear ids,
     * without ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<Long> reservedIds;
    /**
     * This is written by the unread-count callback and by setUnreadCount, and read through
     * getUnreadCount; a failed request leaves the old value.
     */
    private static int unreadCount;
    /**
     * reserveGame and wishGame share this field, so a newer call replaces it, and a callback
     * dismisses whatever dialog the field holds when the callback runs.
     */
    private Dialog loadingDialog;

    private ReservationManager() {
        // The static list is created here, so it exists only once getInstance has run; addReserved
        // and clearReserved still guard against null.
        reservedIds = new CopyOnWriteArrayList<>();
    }

    /**
     * 获取实例
     */
    public static ReservationManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (ReservationManager.class) {
                if (sInstance == null) {
                    sInstance = new ReservationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化管理类
     */
    public void init() {
        // 需要监听登录
        UserCenterEngine.getInstance().addUserStateListener(this);
        // 如果已经登录，需要拉取列表
        if (UserInfoManager.getUserInfo().isLogined()) {
            // Without this, a user already logged in at startup would have no reserved ids until
            // the next login event.
            loadReservations();
        }
    }

    /**
     * 从网络拉取预约列表
     */
    public void loadReservations() {
        // A signed-out call returns before any request, so the current list stays unchanged.
        if (!UserInfoManager.getUserInfo().isLogined()) {
            Logger.debug("ReservationManager", "user not login, can't get reservation list.");
            return;
        }

        // 请求所有的预约列表
        ReservationRequest.requestReserveStatus(0, 1000, true, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                // A missing result or payload goes to onFailure, which only logs, so the ids and
                // unread count stay as they were.
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                // The payload is cast to Cmd1505Proto.Response; a payload of any other type throws
                // ClassCastException here.
                ReservationMsgProtos.MyReserveListRes reservationListResult = ((Cmd1505Proto.Response) result.data).getMyReserveListRes();
                if (reservationListResult == null || reservationListResult.getItemsList() == null) {
                    onFailure(result);
                    return;
                }

                // 列表回来
                for (ReservationProtos.ReservationItem reservationItem : reservationListResult.getItemsList()) {
                    // Null items are skipped. Ids are appended without clearing first, so a second
                    // load can add the same id twice; isReserved only checks presence, so
                    // duplicates do not change its answer.
                    if (reservationItem != null) {
                        reservedIds.add(reservationItem.getReservationId());
                    }
                }

                Logger.info("ReservationManager", reservedIds.toString());
                // 拉取未读数目
                requestUnreadCount();
                // 通知预约列表已更新
                EventBus.getDefault().post(new CommonData.MediaItem());
            }

            @Override
            public void onFailure(AsyncResult result) {
                Logger.debug("ReservationManager", "request my reservation list fail.");
            }

            @Override
            public void onProgress(int total, int current) {

            }
        });
    }

    /**
     * 拉取预约未读数目
     */
    public void requestUnreadCount() {
        // 请求未读的数目
        ReservationRequest.requestMyReservations(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                // The count comes from the same Cmd1505Proto.Response type as the list, read
                // through getUnreadCountResult.
                ResultProtos.UnreadCountResult unreadCountResult = ((Cmd1505Proto.Response) result.data).getUnreadCountResult();
                if (unreadCountResult == null) {
                    onFailure(result);
                    return;
                }

                unreadCount = unreadCountResult.getCount();
            }

            @Override
            public void onFailure(AsyncResult result) {
                Logger.debug("ReservationManager", "request unread count fail.");
            }

            @Override
            public void onProgress(int total, int current) {

            }
        });
    }

    /**
     * 判断某个资源位是否已经预约
     *
     * @param mediaId 资源位id
     */
    public boolean isReserved(long mediaId) {
        // aLong == mediaId unboxes the Long, so values are compared, not references. For example,
        // with ids [5, 9] and mediaId 9, the second element matches and true is returned; an empty
        // list gives false.
        for (Long aLong : reservedIds) {
            if (aLong == mediaId) return true;
        }
        return false;
    }

    /**
     * 添加某个资源位到预约列表中
     *  @param mediaId 资源位id
     */
    public void addReserved(long mediaId) {
        if (reservedIds == null) {
            reservedIds = new CopyOnWriteArrayList<>();
        }
        reservedIds.add(mediaId);
    }

    /**
     * 清除预约列表
     */
    public void clearReserved() {
        if (reservedIds != null) {
            reservedIds.clear();
        }
    }

    /**
     * 获取获取未读消息的数目
     *
     * @return 未读消息的数目
     */
    public static int getUnreadCount() {
        // Static, so callers can read the count without getInstance; it stays 0 until a fetch
        // succeeds or setUnreadCount is called.
        return unreadCount;
    }

    public static void setUnreadCount(int count) {
        unreadCount = count;
    }

    /**
     * 发起预约请求
     * 这里要自己检查是否登录，然后处理弹窗
     *
     * @param gameId 预约的资源位id
     */
    public void reserveGame(final long gameId) {
        // Type 2 selects the reservation wording in showLoginDialog. After a login with return
        // code 0, the call repeats and now passes this check; other codes drop the request.
        if (!UserInfoManager.getUserInfo().isLogined()) {
            // 如果未登录，需要登录
            showLoginDialog(2, new LoginCallback() {
                @Override
                public void onResult(int returnCode) {
                if (returnCode == 0) {
                    reserveGame(gameId);
                    }
                }
            });
            return;
        }

        // The loading dialog is dismissed in onSuccess after the null checks, in onFailure, or
        // below when the request was not sent.
        loadingDialog = DialogHelper.showLoadingDialog(ActivityTracker.getInstance().getCurrentActivity());

        // 如果已经登录，可以继续预约操作
        boolean isReserve = ReservationRequest.requestReserveById(gameId, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                // Passing null routes to onFailure, which then skips the code check and shows the
                // generic failed toast.
                if (result == null) {
                    onFailure(null);
                    return;
                }

                if (result.data == null) {
                    onFailure(result);
                    return;
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                Cmd1505Proto.Response resultMessage = (Cmd1505Proto.Response) result.data;
                Logger.debug("ReservationManager", "proto result : " + resultMessage.getResult());

                // Result 0 records the id and posts a PositionSnapshot carrying gameId in
                // offsetMs. Result 1000 or 1001 shows the server message in a dialog, and any
                // other code shows it as a toast.
                if (resultMessage.getResult() == 0) {
                    // 预约成功
                    showReserveSuccessDialog();
                    // 预约成功添加到预约列表中
                    ReservationManager.getInstance().addReserved(gameId);
                    CommonData.PositionSnapshot positionSnapshot = new CommonData.PositionSnapshot();
                    positionSnapshot.offsetMs = gameId;
                    EventBus.getDefault().post(positionSnapshot);

                } else if (resultMessage.getResult() == 1000 || resultMessage.getResult() == 1001) {
                    showReserveFailDialog(gameId, resultMessage);

                } else {
                    // 其他错误，toast提示
                    ToastUtil.showAppToastShort(resultMessage.getMsg());
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // onFailure is called with null when the result is null, so the code is read only
                // when a result exists.
                if (result != null && result.code == 1001) {
                    DialogHelper.showReLoginDialog( ActivityTracker.getInstance().getCurrentActivity());
                } else {
                    ToastUtil.showAppToastResId(R.string.operate_failed);
                }
            }

            @Override
            public void onProgress(int total, int current) {
            }
        });

        // A false return means the request never left, so the dialog opened above has to be
        // dismissed here.
        if (!isReserve) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // 网络根本没有发出去
            ToastUtil.showAppToastResId(R.string.gp_game_no_net);
        }
    }

    /**
     * 许愿池添加游戏
     *
     * @param gameId 许愿的游戏id
     */
    public void wishGame(final long gameId, final int type) {
        // This mirrors reserveGame. Type 1 selects the wish wording in the login prompt, and type
        // is passed through unchanged to the success dialog.
        if (!UserInfoManager.getUserInfo().isLogined()) {
            // 如果未登录，需要登录
            showLoginDialog(1, new LoginCallback() {
                @Override
                public void onResult(int returnCode) {
                    if (returnCode == 0) {
                        wishGame(gameId, type);
                    }
                }
            });

            return;
        }

        loadingDialog = DialogHelper.showLoadingDialog(ActivityTracker.getInstance().getCurrentActivity());

        // 如果已经登录，才可以请求许愿操作
        boolean isWish = ReservationRequest.requestReserveDetail(
                gameId,
                new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                if (result == null) {
                    onFailure(null);
                    return;
                }

                if (result.data == null) {
                    onFailure(result);
                    return;
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                Cmd1505Proto.Response resultMessage = (Cmd1505Proto.Response) result.data;
                Logger.debug("ReservationManager", "proto result : " + resultMessage.getResult());

                if (resultMessage.getResult() == 0) {
                    // 许愿成功
                    showWishSuccessDialog(type);
                    // 许愿成功添加到预约列表中
                    ReservationManager.getInstance().addReserved(gameId);
                    // setDurationMs's return value is what gets posted, carrying gameId in the
                    // DurationHolder.
                    EventBus.getDefault().post(new CommonData.DurationHolder().setDurationMs(gameId));

                } else if (resultMessage.getResult() == 1000 || resultMessage.getResult() == 1001) {
                    showReserveFailDialog(gameId, resultMessage);

                } else {
                    // 其他错误，toast提示
                    ToastUtil.showAppToastShort(resultMessage.getMsg());
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (result != null && result.code == 1001) {
                    // Unlike reserveGame, this re-login dialog is shown on ActivityStack's top
                    // activity rather than the tracker's current one.
                    DialogHelper.showReLoginDialog(ActivityStack.getTopActivity());
                } else {
                    ToastUtil.showAppToastResId(R.string.operate_failed);
                }
            }

            @Override
            public void onProgress(int total, int current) {
            }
        });

        if (!isWish) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // 网络根本没有发出去
            ToastUtil.showAppToastResId(R.string.gp_game_no_net);
        }
    }

    /**
     * 显示弹窗，提示登录
     */
    private void showLoginDialog(int type, final LoginCallback callback) {
        // Type 2 uses the reservation text and type 1 the wish text; any other type leaves the
        // content unset. Only the positive button starts login, so cancelling never invokes the
        // callback.
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setShowTitle(false);
        if (type == 2) {
            commonDialog.setContent((CharSequence) AppContext.getContext().getString(R.string.reservation_login_dialog_content));
        } else if (type == 1) {
            commonDialog.setContent((CharSequence) AppContext.getContext().getString(R.string.wish_login_dialog_content));
        }

        commonDialog.setPositiveText(AppContext.getContext().getString(R.string.comment_list_not_login));
        commonDialog.setNegativeText(AppContext.getContext().getString(R.string.cancel));
        commonDialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                UserCenterEngine.getInstance().login(AppContext.getContext(), callback);
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });

        DialogHelper.showDialog(ActivityTracker.getInstance().getCurrentActivity(), commonDialog);
    }

    /**
     * 预约成功，显示弹窗
     */
    private void showReserveSuccessDialog() {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setShowTitle(true);
        commonDialog.setTitle(AppContext.getContext().getString(R.string.reservation_success_dialog_title));
        commonDialog.setContent((CharSequence) AppContext.getContext().getString(R.string.reservation_success_dialog_content));

        // The inflated view has no parent and is handed to the dialog as an extra line below the
        // content.
        View dialogPsTextView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.dialog_ps_text_layout, null);
        TextView psText = (TextView) dialogPsTextView.findViewById(R.id.dialog_ps_text);
        psText.setText(R.string.reservation_success_dialog_ps);
        commonDialog.setCustomView(dialogPsTextView);

        commonDialog.setNegativeText(AppContext.getContext().getString(R.string.close));
        commonDialog.setPositiveText(AppContext.getContext().getString(R.string.reservation_check_my_reservation));
        commonDialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                // 跳到我的预约页面
                ViewJumpManager.openMyReservations();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });

        DialogHelper.showDialog(ActivityStack.getTopActivity(), commonDialog);
    }

    /**
     * 预约失败，显示弹窗
     */
    private void showReserveFailDialog(final long gameId, final Cmd1505Proto.Response resultMessage) {
        // This is a single-button dialog with the server's message. Confirming posts a
        // RangeSnapshot with gameId in size and the result code (1000 or 1001) in width, so
        // listeners can tell which failure occurred. The negative handler is left empty.
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setShowTitle(false);
        commonDialog.setContent((CharSequence) resultMessage.getMsg());
        commonDialog.setSingleButton(true);
        commonDialog.setPositiveText(AppContext.getContext().getString(R.string.i_got_it));
        commonDialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();

                CommonData.RangeSnapshot rangeSnapshot = new CommonData.RangeSnapshot();
                rangeSnapshot.size = gameId;
                rangeSnapshot.width = resultMessage.getResult();
                EventBus.getDefault().post(rangeSnapshot);

            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
            }
        });

        DialogHelper.showDialog(ActivityStack.getTopActivity(), commonDialog);
    }

    /**
     * 许愿成功，显示弹窗
     */
    private void showWishSuccessDialog(int type) {
        String message;
        // Type 2 picks the first success text; every other type, including 1, picks the second.
        if (type == 2) {
            message = AppContext.getContext().getString(R.string.wish_success_dialog_content1);
        } else {
            message = AppContext.getContext().getString(R.string.wish_success_dialog_content2);
        }

        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setShowTitle(true);
        commonDialog.setTitle(AppContext.getContext().getString(R.string.wish_success_dialog_title));
        commonDialog.setContent((CharSequence) message);

        commonDialog.setNegativeText(AppContext.getContext().getString(R.string.close));
        commonDialog.setPositiveText(AppContext.getContext().getString(R.string.wish_success_dialog_check_my_wish));
        commonDialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                // 跳到我的许愿池
                ViewJumpManager.openMyReservations();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });

        DialogHelper.showDialog(ActivityStack.getTopActivity(), commonDialog);
    }

    @Override
    public void onStateChanged(int type) {
        // Type 1 (login) reloads the list. Type 2 (logout) empties it and posts MediaItem so
        // listeners refresh. Other types are ignored, and unreadCount is left as it was.
        if (type == 1) {
            // 登录成功，获取预约列表
            loadReservations();
        } else if (type == 2) {
            // 登出，清除以前的数据
            clearReserved();
            EventBus.getDefault().post(new CommonData.MediaItem());
        }
    }

    /**
     * 反馈意见，申请新游戏
     */
    public void applyNewGame(String gameName, final String contact) {
        // There is no login check or loading dialog here; only the toasts report the outcome.
        boolean isApply = ReservationRequest.requestReserveByName(gameName, contact,
                new HttpCallback() {
                    @Override
                    public void onSuccess(AsyncResult result) {
                        if (result == null || result.data == null) {
                            onFailure(result);
                            return;
                        }

                        Cmd1505Proto.Response resultMessage = (Cmd1505Proto.Response) result.data;
                        Logger.debug("ReservationManager", "proto result : " + resultMessage.getResult());

                        // 返回成功
                        if (resultMessage.getResult() == 0) {
                            ToastUtil.showAppToastResId(R.string.apply_new_game_success);
                            // On success the contact is stored under KEY_APPLY_GAME_LATEST_CONTACT
                            // through FavoriteUtils.
                            FavoriteUtils.putString("KEY_APPLY_GAME_LATEST_CONTACT", contact);

                        } else if (!TextUtils.isEmpty(resultMessage.getMsg())) {
                            ToastUtil.showAppToastShort(resultMessage.getMsg());
                        } else {
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onFailure(AsyncResult result) {
                        ToastUtil.showAppToastResId(R.string.gp_game_no_net);
                    }

                    @Override
                    public void onProgress(int total, int current) {

                    }
                });

        // A false return means the request was not sent, and the same no-network toast as
        // onFailure is shown.
        if (!isApply) {
            // 网络根本没有发出去
            ToastUtil.showAppToastResId(R.string.gp_game_no_net);
        }
    }
}
