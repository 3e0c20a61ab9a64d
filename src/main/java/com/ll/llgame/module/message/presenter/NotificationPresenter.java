/*
 * Loads a page of notification messages through sendBookmarkCount and converts each into a
 * CommentItem of type 10001. It may append a LoadMoreItem when the page comes back short. After a
 * successful page reaches the e callback, it starts a separate mark-all-read request whose outcome
 * is only logged, or shown as a login dialog on code 1001. Like CommentPresenter, it needs bindApi
 * before loadData.
 */
package com.ll.llgame.module.message.presenter;

import com.proto.model.Cmd1503Proto;
import android.text.TextUtils;

import com.proto.model.MessageBase;
import com.proto.model.MessageProtocol;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.message.model.CommentItem;
import com.ll.llgame.module.message.model.LoadMoreItem;
import com.ll.llgame.repository.BookmarkRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class NotificationPresenter extends MessagePresenter {

    @Override
    public void loadData(final int page, final int pageSize, final e<c_2> callback) {
        boolean sent = BookmarkRequest.sendBookmarkCount(page, pageSize, new CancelableRequest(new HttpCallback() {
                    @Override
                    public void onSuccess(AsyncResult result) {
                        if (result == null || result.data == null) {
                            // A null result falls through to onFailure, which calls
                            // result.getCode() on it.
                            this.onFailure(result);
                            return;
                        }

                        Cmd1503Proto.Response response = (Cmd1503Proto.Response) result.data;
                        // Result 0 means success. Any other result shows a toast with the server
                        // message, or the no-network string when that message is empty, and then
                        // calls the no-argument callback.a().
                        if (response.getResult() == 0) {
                            List<c_2> items = new ArrayList<>();
                            MessageProtocol.MessageListData data = response.getMessageList();
                            for (MessageBase.Message item : data.getMessagesList()) {
                                // Only title, author, time and type are set, so likeCount stays 0
                                // for notification rows.
                                items.add(new CommentItem().setTitle(item.getTitle())
                                        .setAuthor(item.getAuthor())
                                        .setTime(item.getTime())
                                        .setType(getType()));
                            }
                            // For page above 0, any count below pageSize, including zero, adds a
                            // LoadMoreItem; page 0 needs at least one message. With pageSize 20:
                            // page 2 with 0 messages adds one, page 0 with 0 adds none, page 0
                            // with 7 adds one, and any page with 20 adds none.
                            if (page > 0) {
                                if (data.getMessagesCount() < pageSize) {
                                    items.add(new LoadMoreItem());
                                }
                            } else {
                                if (data.getMessagesCount() > 0
                                        && data.getMessagesCount() < pageSize) {
                                    items.add(new LoadMoreItem());
                                }
                            }
                            callback.a(items);
                            // The mark-all-read request starts only after a successful page has
                            // been delivered, and its outcome never changes what the callback
                            // received.
                            markAllRead();
                        } else {
                            if (!TextUtils.isEmpty(response.getErrMsg())) {
                                ToastUtil.showAppToastShort(response.getErrMsg());
                            } else {
                                ToastUtil.showAppToastResId(R.string.gp_game_no_net);
                            }
                            callback.a();
                        }
                    }

                    @Override
                    public void onFailure(AsyncResult result) {
                        // On code 1001 the callback is not called; only the login dialog appears.
                        if (result.getCode() == 1001) {
                            DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                        } else {
                            callback.a();
                        }
                    }

                    @Override
                    public void onProgress(int done, int total) {
                    }
                }
                , holder.getApi()));
        // A request that was not sent ends the load at once with the no-argument callback.
        if (!sent) {
            callback.a();
        }
    }

    private void markAllRead() {
        // Sends an empty id list with 1 and 1 as the other arguments; the returned send flag is
        // ignored, and nothing is retried.
        BookmarkRequest.sendBookmarkList(new ArrayList(), 1, 1, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                if(result == null || result.data == null ){
                    this.onFailure(result);
                    return;
                }
                Cmd1503Proto.Response response = (Cmd1503Proto.Response) result.data;

                // A non-zero result goes to onFailure like a missing payload does.
                if (response.getResult() == 0) {
                    Logger.log("CommentNotificationPresenter", "comment mark all read success!");
                } else {
                    this.onFailure(result);
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                // The failure is logged in every case, including after the login dialog has been
                // shown for code 1001.
                if(result.getCode() == 1001){
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                }
                Logger.log("CommentNotificationPresenter", "comment mark all read failed!");
            }

            @Override
            public void onProgress(int done, int total) {

            }
        }, holder.getApi()));
    }

    /**
     * The value copied into each notification CommentItem's type field.
     */
    public int getType() {
        return 10001;
    }
}
