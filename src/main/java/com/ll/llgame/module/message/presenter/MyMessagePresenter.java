/*
 * Pages the user's messages and marks them read; all three network calls go through
 * BookmarkRequest. fetchPage and fetchPageRange both route to markMessage, which wraps each
 * Message in a MyMessageItem and gives the list to the pager's DataCallback. markAsRead and
 * markAllRead report back by hiding the loading dialog and asking the view to refresh. Every path
 * dereferences view2, so setView must be called before any request. Server code 1001 opens the
 * login dialog instead of taking the normal error path.
 */
package com.ll.llgame.module.message.presenter;

import com.proto.model.Cmd1503Proto;
import android.text.TextUtils;

import com.proto.model.MessageBase;
import com.proto.model.MessageProtocol;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.module.message.contract.MessageContract;
import com.ll.llgame.module.message.model.MyMessageItem;
import com.ll.llgame.repository.BookmarkRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.pager.BasePagerPresenter;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyMessagePresenter extends BasePagerPresenter {
    private final String tag = "MyMessagePresenter";

    @Override
    protected void fetchPage(int page, DataCallback callback) {
        // A plain page fetch always passes 0 as the type; fetchPageRange passes its status in that
        // slot instead.
        markMessage(0, page, callback);
    }

    @Override
    protected void fetchPageRange(int page, int status, DataCallback callback) {
        markMessage(status, page, callback);
    }

    /**
     * Despite its name, this loads one page of messages, forwarding type and page unchanged to
     * sendTypedBookmark.
     */
    private void markMessage(final int type, final int page, final DataCallback callback) {
        boolean sent = BookmarkRequest.sendTypedBookmark(type, page, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Cmd1503Proto.Response response = (Cmd1503Proto.Response) result.data;
                // A null response or any non-zero result is handed to onFailure, where it is
                // logged and reported.
                if (response == null || response.getResult() != 0) {
                    this.onFailure(result);
                    return;
                }
                MessageProtocol.MessageListData data = response.getMessageList();
                List history = new ArrayList<>();
                // An absent or empty message list still counts as success, so the pager receives
                // an empty page rather than an error.
                if(data != null && data.getMessagesCount() > 0) {
                        for (MessageBase.Message item : data.getMessagesList()) {
                            history.add(new MyMessageItem(item));
                    }
                }
                callback.onSuccess(history);

            }


            @Override
            public void onFailure(AsyncResult result) {
                // The server's error text, if any, is only logged and never shown to the user.
                Cmd1503Proto.Response response = (Cmd1503Proto.Response) result.data;
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getErrMsg())) {
                        Logger.log("MyMessagePresenter", "mark message failed  errmsg : " + response.getErrMsg());
                    }
                }
                // With code 1001 the DataCallback is not called; the login dialog is shown on the
                // view's activity instead.
                if(result.getCode() != 1001) {
                    callback.onError();
                }else {
                    DialogHelper.showLoginDialog(view2.getActivity());
                }
            }

            @Override
            public void onProgress(int done, int total) {

            }
        }, view2.getApi()));
        // If the request did not go out, the pager is told of an error immediately.
        if (!sent) {
            callback.onError();
        }
    }

    /**
     * Set by setView; every request and every callback in this class reads it.
     */
    private MessageContract.MessageView view2;

    public void setView(MessageContract.MessageView view) {
        this.view2 = view;
    }

    /**
     * Sends the single id wrapped in a list, with 0 and 0 as the remaining arguments. Every
     * outcome hides the activity's loading dialog, although this method does not show one itself;
     * on success the view reloads its list.
     */
    public void markAsRead(long id) {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(Long.valueOf(id));
        boolean sent = BookmarkRequest.sendBookmarkList(ids, 0, 0, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                view2.getActivity().hideLoadingDialog();
                Cmd1503Proto.Response response = (Cmd1503Proto.Response) result.data;
                // The dialog is already hidden above, so this failure path hides it again; that
                // repeat has no further effect on the flow.
                if (response == null || response.getResult() != 0) {
                    this.onFailure(result);
                    return;
                }
                view2.refreshList();
            }

            @Override
            public void onFailure(AsyncResult result) {
                view2.getActivity().hideLoadingDialog();
                // Any failure other than 1001 shows the generic no-network toast, even when the
                // server supplied its own message, which is only logged.
                if(result.getCode() != 1001){
                    Cmd1503Proto.Response response = (Cmd1503Proto.Response) result.data;
                    if (response != null) {
                        if (!TextUtils.isEmpty(response.getErrMsg())) {
                            Logger.log("MyMessagePresenter", "mark all message failed  errmsg : " + response.getErrMsg());
                        }
                    }
                    ToastUtil.showAppToastShort(view2.getActivity().getString(R.string.load_no_net));
                }else {
                    DialogHelper.showLoginDialog(view2.getActivity());
                }
            }



            @Override
            public void onProgress(int done, int total) {

            }
        }, view2.getApi()));
        // When the request is not sent, the same dialog-hide and no-network toast as the failure
        // path are applied.
        if (!sent) {
            view2.getActivity().hideLoadingDialog();
            ToastUtil.showAppToastShort(view2.getActivity().getString(R.string.load_no_net));
        }
    }

    public void markAllRead() {
        // The loading dialog goes up before the request, and each outcome below, including a send
        // failure, takes it down.
        view2.getActivity().showLoadingDialog(false, "标记中...", null);
        // No ids are passed here, unlike markAsRead; the call carries only the two fixed arguments
        // 1 and 0.
        boolean sent = BookmarkRequest.sendPagedBookmark(1, 0, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                view2.getActivity().hideLoadingDialog();

                Cmd1503Proto.Response response = (Cmd1503Proto.Response) result.data;
                if (response == null || response.getResult() != 0) {
                    this.onFailure(result);
                    return;
                }

                // On success a fixed confirmation toast appears first, then the view refreshes so
                // items pick up their new read flags.
                ToastUtil.showAppToastShort("标为已读成功");
                view2.refreshList();
            }

            @Override
            public void onFailure(AsyncResult result) {
                view2.getActivity().hideLoadingDialog();
                // Mirrors markAsRead: login dialog on 1001, otherwise log the server text if
                // present and show the no-network toast.
                if(result.getCode() != 1001){
                    Cmd1503Proto.Response response = (Cmd1503Proto.Response) result.data;
                    if (response != null) {
                        if (!TextUtils.isEmpty(response.getErrMsg())) {
                            Logger.log("MyMessagePresenter", "mark all message failed  errmsg : " + response.getErrMsg());
                        }
                    }
                    ToastUtil.showAppToastShort(view2.getActivity().getString(R.string.load_no_net));
                }else {
                    DialogHelper.showLoginDialog(view2.getActivity());
                }

            }

            @Override
            public void onProgress(int done, int total) {

            }
        }, view2.getApi()));
        // A request that was never sent is reported the same way as a failed one.
        if (!sent) {
            view2.getActivity().hideLoadingDialog();
            ToastUtil.showAppToastShort(view2.getActivity().getString(R.string.load_no_net));
        }
    }

}
