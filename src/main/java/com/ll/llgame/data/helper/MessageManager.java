package com.ll.llgame.data.helper;

import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.repository.BookmarkRequest;
import com.ll.llgame.repository.ForumRequest;
import com.proto.model.Cmd1503Proto;
import com.proto.model.Cmd1508Proto;
import com.proto.model.CommentBase;
import com.proto.model.MessageBase;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.storage.FavoriteUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Counts what the logged-in user has not seen: unread messages (reply count) and comments newer
 * than the newest one known when the comment page was last opened (message count). New counts
 * are posted as CommonData.SizeInfo (width replies, height messages) for the mine tab's red dots.
 */
public class MessageManager {
    private static final String KEY_COMMENT_SEEN_TIME = "KEY_COMMENT_SEEN_TIME";
    private static MessageManager instance;

    private int replyCount;
    private int messageCount;
    private long newestCommentTime;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UserCenterEngine.getInstance().addUserStateListener(new UserStateListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 1) {
                    requestCounts();
                } else if (state == 2) {
                    replyCount = 0;
                    messageCount = 0;
                    postCounts();
                }
            }
        });
        requestCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(CommonData.CountHolder holder) {
        if (holder != null && holder.count != 1) {
            requestCounts();
        }
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void resetReplyCount() {
        replyCount = 0;
    }

    public void resetMessageCount() {
        messageCount = 0;
        FavoriteUtils.putLong(KEY_COMMENT_SEEN_TIME, newestCommentTime);
    }

    private void requestCounts() {
        if (!UserInfoManager.getUserInfo().isLogined()) {
            return;
        }
        BookmarkRequest.sendTypedBookmark(0, 1, new CountCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Cmd1503Proto.Response response = (Cmd1503Proto.Response) result.data;
                if (response == null || response.getResult() != 0) {
                    return;
                }
                int unread = 0;
                for (MessageBase.Message message : response.getMessageList().getMessagesList()) {
                    if (!message.getRead()) {
                        unread++;
                    }
                }
                replyCount = unread;
                postCounts();
            }
        });
        ForumRequest.fetchForumByPage(0, 20, new CountCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Cmd1508Proto.Response response = (Cmd1508Proto.Response) result.data;
                if (response == null || response.getResult() != 0) {
                    return;
                }
                long seenTime = FavoriteUtils.getLong(KEY_COMMENT_SEEN_TIME, 0);
                int fresh = 0;
                for (CommentBase.Comment comment : response.getCommentListData().getCommentsList()) {
                    if (comment.getTime() > seenTime) {
                        fresh++;
                    }
                    newestCommentTime = Math.max(newestCommentTime, comment.getTime());
                }
                messageCount = fresh;
                postCounts();
            }
        });
    }

    private void postCounts() {
        EventBus.getDefault().post(new CommonData.SizeInfo().setWidth(replyCount).setHeight(messageCount));
    }

    private abstract static class CountCallback implements HttpCallback {
        @Override
        public void onFailure(AsyncResult result) {
        }

        @Override
        public void onProgress(int current, int total) {
        }
    }
}
