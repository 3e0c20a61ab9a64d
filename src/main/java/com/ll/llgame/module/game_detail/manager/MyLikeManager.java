/*
 * Keeps a singleton in-memory list of ids the user has liked. It fills the list from the server
 * and adds to it after each successful like. init registers the manager as a user-state listener
 * and requests the list if the user is already logged in. State 1 triggers a new request and state
 * 2 clears the list. Successful responses post EventBus events so that subscribers can refresh.
 */
package com.ll.llgame.module.game_detail.manager;

import com.proto.model.Cmd1508Proto;
import android.text.TextUtils;

import com.proto.model.CommentProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.repository.ForumRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyLikeManager implements UserStateListener {
    /**
     * A plain ArrayList with no locking. Duplicates are kept because both addLike and the list
     * request append without checking.
     */
    private List<Long> likedIds;

    private static MyLikeManager instance;

    private MyLikeManager() {
        likedIds = new ArrayList<>();
    }

    /**
     * Creates the single instance lazily and locks on the class only while the instance is still
     * null.
     */
    public static MyLikeManager getInstance() {
        if (instance == null) {
            synchronized (MyLikeManager.class) {
                if (instance == null) {
                    instance = new MyLikeManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        UserCenterEngine.getInstance().addUserStateListener(this);

        if (UserInfoManager.getUserInfo().isLogined()) {
            requestLikeList();
        }
    }

    public void addLike(long id) {
        likedIds.add(id);
    }

    /**
     * Scans the list in order and compares each unboxed Long with id by value; an empty list
     * returns false.
     */
    public boolean isLiked(long id) {
        for (Long likedId : likedIds) {
            if (likedId == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * The ids that come back are appended to likedIds without clearing it first, so a second
     * successful call stores a second copy of each id. A false return from the request is only
     * logged.
     */
    public void requestLikeList() {
        boolean ask = ForumRequest.fetchForumList(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                // A null result or payload is sent to onFailure, so it is logged the same way as a
                // server error.
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }
                Cmd1508Proto.Response commentResponse = (Cmd1508Proto.Response) result.data;
                // A result of 0 means success. The ActivityItem event is posted only when at least
                // one id arrived; an empty list is only logged.
                if (commentResponse.getResult() == 0) {
                    CommentProto.LikeList likeList = commentResponse.getLikeList();
                    if (likeList != null && likeList.getIdsCount() > 0) {
                        likedIds.addAll(likeList.getIdsList());
                        EventBus.getDefault().post(new CommonData.ActivityItem());
                    } else {
                        Logger.d("MyLikeManager", "like list size is 0!");
                    }
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                Logger.d("MyLikeManager", "request like list fail!");
            }

            @Override
            public void onProgress(int current, int total) {
            }
        });

        if (!ask) {
            Logger.d("MyLikeManager", "request like list fail : no net!");
        }
    }

    /**
     * Sends the like for one comment id. On success it posts a LabeledId carrying the id and the
     * server message, then records the id locally.
     */
    public void likeComment(final long id) {
        boolean ask = ForumRequest.deleteComment(id, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }
                Cmd1508Proto.Response response = (Cmd1508Proto.Response) result.data;
                if (response.getResult() == 0) {
                    Logger.d("MyLikeManager", "comment like success!");
                    EventBus.getDefault().post(new CommonData.LabeledId()
                            .setId(id)
                            .setLabel(response.getErrMsg()));
                    addLike(id);
                } else {
                    // A non-zero result shows the server's message, or the generic no-network text
                    // when that message is empty.
                    if (!TextUtils.isEmpty(response.getErrMsg())) {
                        ToastUtil.showAppToastShort(response.getErrMsg());
                    } else {
                        ToastUtil.showAppToastResId(R.string.gp_game_no_net);
                    }
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                // Code 1001 opens the login dialog on the current activity; any other failure
                // shows the no-network toast.
                if (result.code == 1001) {
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                } else {
                    ToastUtil.showAppToastResId(R.string.gp_game_no_net);
                }
            }

            @Override
            public void onProgress(int current, int total) {
            }
        });

        if (!ask) {
            ToastUtil.showAppToastResId(R.string.gp_game_no_net);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // State 1 fetches the list again and state 2 empties it; any other state is ignored.
        if (state == 1) {
            requestLikeList();
        } else if (state == 2) {
            likedIds.clear();
        }
    }
}
