/*
 * Feeds the paged reminder list for one server type and handles cancelling a reminder. Pages are
 * fetched through OpenGameRequest.requestNotificationSettings, and each returned record is wrapped
 * in an OpenGameNotificationItem before it reaches the pager's DataCallback. The host activity is
 * reached through the ActivityProvider. It must be set before a failure with code 1001 or any
 * cancel, since both dereference it. A successful cancel updates OpenGameManager, the adapter and
 * listeners of CommonData.TopicItem together.
 */
package com.ll.llgame.module.open.presenter;

import com.proto.model.Cmd1504Proto;
import android.text.TextUtils;

import com.chad.library.a.a.c.c_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.open.host.OpenGameActivityHost;
import com.ll.llgame.module.open.item.OpenGameNotificationItem;
import com.ll.llgame.module.open.manager.OpenGameManager;
import com.ll.llgame.module.open.request.OpenGameRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.pager.BasePagerPresenter;
import com.proto.model.OpenServerProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OpenGameNotificationPresenter extends BasePagerPresenter {
    private final String tag = "OpenGameNotificationPresenter";
    private OpenGameActivityHost.ActivityProvider activityProvider;
    private int serverType;

    public OpenGameNotificationPresenter(int serverType) {
        this.serverType = serverType;
    }

    @Override
    protected void fetchPage(int page, DataCallback callback) {
        requestNotificationList(0, page, callback);
    }

    @Override
    protected void fetchPageRange(int size, int offset, DataCallback callback) {
        // Reorders the pager's (size, offset) into the (offset, size) order that
        // requestNotificationList takes.
        requestNotificationList(offset, size, callback);
    }

    private void requestNotificationList(int offset, int size, final DataCallback callback) {
        // A false ret means the request was not sent; it is reported to the pager as an error
        // right after this call.
        boolean ret = OpenGameRequest.requestNotificationSettings(offset, size, serverType, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                final Cmd1504Proto.Response getMyNotificationListRsp = (Cmd1504Proto.Response) result.data;
                if (getMyNotificationListRsp.getResult() == 0) {
                    List<OpenServerProto.OpenServerInfo> notificationList = getMyNotificationListRsp.getNotificationListRsp().getNotificationList();
                    List<c_2> itemEntities = new ArrayList<>();
                    // Each record becomes one item, kept in server order; an empty list still
                    // reports success.
                    for (OpenServerProto.OpenServerInfo notification : notificationList) {
                        OpenGameNotificationItem item = new OpenGameNotificationItem(notification);
                        itemEntities.add(item);
                    }
                    callback.onSuccess(itemEntities);
                } else {
                    // A nonzero result reuses the failure path with the same AsyncResult.
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                // Code 1001 ends the load with an empty list and prompts a login. Code 1005 is an
                // error. For any other code, the server's errMsg is shown over an empty list when
                // one is present; otherwise the load is an error.
                int retCode = result.getCode();
                if (retCode == 1001) {
                    callback.onSuccess(new ArrayList<c_2>());
                    DialogHelper.showLoginDialog(activityProvider.getActivity());
                } else if (retCode == 1005) {
                    callback.onError();
                } else {
                    // result.data may be null here, so it is checked before errMsg is read.
                    Cmd1504Proto.Response getMyNotificationListRsp = (Cmd1504Proto.Response) result.data;
                    if (getMyNotificationListRsp != null) {
                        if (!TextUtils.isEmpty(getMyNotificationListRsp.getErrMsg())) {
                            callback.onSuccess(new ArrayList<c_2>());
                            ToastUtil.showAppToastShort(getMyNotificationListRsp.getErrMsg());
                        } else {
                            callback.onError();
                        }
                    } else {
                        callback.onError();
                    }
                }
            }

            @Override
            public void onProgress(int i, int i1) {

            }
        });
        if (!ret) {
            callback.onError();
        }
    }

    public void setActivityProvider(OpenGameActivityHost.ActivityProvider activityProvider) {
        this.activityProvider = activityProvider;
    }

    /**
     * Shows a loading dialog, asks the server to delete the reminder for this item's app id, and
     * hides the dialog on every outcome.
     */
    public void cancelNotification(final OpenGameNotificationItem item) {
        activityProvider.getActivity().showLoadingDialog(false, "正在取消提醒", null);
        boolean ret = OpenGameRequest.requestDeleteNotification(item.getNotification().getAppId(), new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                activityProvider.getActivity().hideLoadingDialog();
                Cmd1504Proto.Response deleteMyNotificationRsp = (Cmd1504Proto.Response) result.data;
                // A missing response or a nonzero result is handled as a failure.
                if (deleteMyNotificationRsp == null || deleteMyNotificationRsp.getResult() != 0) {
                    onFailure(result);
                } else {
                    // Updating OpenGameManager first keeps isOpenGame in step with the list the
                    // user sees; the manager also posts its own EventItem.
                    OpenGameManager.getInstance().removeOpenGame(item.getNotification().getAppId());
                    // The item instance itself is removed, then the whole adapter is redrawn.
                    view.getAdapter().j().remove(item);
                    view.getAdapter().notifyDataSetChanged();

                    ToastUtil.showAppToastShort("已取消提醒");
                    // Listeners of TopicItem hear of the cancel only after the local state and the
                    // list are updated.
                    EventBus.getDefault().post(new CommonData.TopicItem());
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                activityProvider.getActivity().hideLoadingDialog();
                Cmd1504Proto.Response deleteMyNotificationRsp = (Cmd1504Proto.Response) result.data;
                // Code 1001 prompts a login. Otherwise the server's errMsg is logged and shown as
                // a toast when present, or a generic failure toast appears.
                if (result.getCode() == 1001) {
                    DialogHelper.showLoginDialog(activityProvider.getActivity());
                } else if (deleteMyNotificationRsp != null && !TextUtils.isEmpty(deleteMyNotificationRsp.getErrMsg())) {
                    Logger.log(tag, "errMsg : " + deleteMyNotificationRsp.getErrMsg());
                    ToastUtil.showAppToastShort(deleteMyNotificationRsp.getErrMsg());
                } else {
                    ToastUtil.showAppToastShort("取消提醒失败");
                }
            }

            @Override
            public void onProgress(int i, int i1) {

            }
        });
        // When the request was never sent, the dialog is closed here and a no-network toast is
        // shown.
        if (!ret) {
            activityProvider.getActivity().hideLoadingDialog();
            ToastUtil.showAppToastResId(R.string.load_no_net);
        }
    }
}
