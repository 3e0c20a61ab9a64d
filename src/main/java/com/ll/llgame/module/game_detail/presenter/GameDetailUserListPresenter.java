/*
 * Loads pages of a game's reply list from AccountRequest.requestAccountPage and turns each
 * ActivityInfo into an ItemWithInfo for the callback. The game must first be supplied through
 * sendReply; without it, the callback's no-argument a() runs at once. An empty first page also
 * calls refresh on the view passed to the constructor. Failures log the server message before
 * calling the same no-argument a().
 */
package com.ll.llgame.module.game_detail.presenter;

import com.proto.model.Cmd1517Proto;
import android.text.TextUtils;

import com.proto.model.GameProto;
import com.proto.model.ReplyListProto;
import com.proto.model.ActivityProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.chad.library.a.a.e;
import com.ll.llgame.module.game_detail.adapter.item.ItemWithInfo;
import com.ll.llgame.module.game_detail.contract.ReplyContract;
import com.ll.llgame.repository.AccountRequest;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class GameDetailUserListPresenter implements ReplyContract.ReplyPresenter {

    /**
     * Fixed at construction and used only for the refresh after an empty first page.
     */
    private ReplyContract.ReplyView view;

    private GameProto.GameSoftData gameInfo;

    public GameDetailUserListPresenter(ReplyContract.ReplyView view) {
        this.view = view;
    }

    @Override
    public void sendReply(GameProto.GameSoftData gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public void loadReplies(int offset, int count, e callback) {
        if (this.gameInfo == null) {
            callback.a();
            return;
        }

        boolean result = AccountRequest.requestAccountPage(this.gameInfo.getId(), offset, count, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Cmd1517Proto.Response response = (Cmd1517Proto.Response) result.data;
                // A null response or a non-zero result is handled by onFailure.
                if (response == null || response.getResult() != 0) {
                    onFailure(result);
                    return;
                }

                ReplyListProto.ReplyList replyList = response.getData();
                List<ItemWithInfo> list = new ArrayList<>();
                if (replyList != null && replyList.getReplyCount() > 0) {
                    List<ActivityProto.ActivityInfo> replies = replyList.getReplyList();
                    for (ActivityProto.ActivityInfo reply : replies) {
                        list.add(new ItemWithInfo(reply));
                    }
                }
                // Only an empty page zero triggers refresh, and the empty list is still delivered
                // through a(list).
                if (offset == 0 && list.size() <= 0) {
                    view.refresh();
                }
                callback.a(list);
            }

            @Override
            public void onFailure(AsyncResult result) {
                Cmd1517Proto.Response response = (Cmd1517Proto.Response) result.data;
                if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    Logger.log("GameDetailSubActivityAndNoticePresenter", "requestUserBaseData onFailed : " + response.getMsg());
                }
                callback.a();
            }

            @Override
            public void onProgress(int current, int total) {

            }
        });

        // A request that is not started also ends with the no-argument a().
        if (!result) {
            callback.a();
        }
    }

}
