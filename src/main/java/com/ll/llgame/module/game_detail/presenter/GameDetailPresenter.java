/*
 * Loads a game's detail record through GameDetailRequests.requestGameInfo and reports the outcome
 * to the object passed to the constructor. The caller first sets the lookup keys: the package name
 * through onShare and the app id through onDeleteComment. onRefresh then sends the request with
 * those keys. A successful response supplies the first entry of the first soft-data group, or of
 * the second group when the first is empty, and that entry's id replaces appId for later
 * refreshes.
 */
package com.ll.llgame.module.game_detail.presenter;

import android.text.TextUtils;

import com.proto.model.Cmd2001Proto;
import com.proto.model.GameDetailProto;
import com.proto.model.GameProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.module.game_detail.contract.GameDetailContract;
import com.ll.llgame.module.game_detail.request.GameDetailRequests;
import com.garrofen.utils.log.Logger;

public class GameDetailPresenter implements GameDetailContract.ViewCallback {

    private final String logTag = "GameDetailPresenter";

    /**
     * Receives every outcome: onReply and onDestroy2 on success, onLike when the chosen entry is
     * null, start and onStop2 on failure, and only onStop2 when the request is not sent.
     */
    private GameDetailContract.Presenter view;

    /**
     * One of the two request keys read by requestSoftData; it is set by onShare.
     */
    private String pkgName = "";

    /**
     * The other request key, set by onDeleteComment and overwritten by each successful response.
     */
    private long appId = 0;

    public GameDetailPresenter(GameDetailContract.Presenter view) {
        this.view = view;
    }

    @Override
    public void onDeleteComment(long appId) {
        this.appId = appId;
    }

    @Override
    public void onRefresh() {
        requestSoftData();
    }

    @Override
    public void onShare(String pkgName) {
        this.pkgName = pkgName;
    }

    private void requestSoftData() {
        Logger.log(logTag, "requestSoftData");
        // 请求网络
        boolean result = GameDetailRequests.requestGameInfo(pkgName, appId, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Logger.log(logTag, "onSuccess");

                Cmd2001Proto.Response response = (Cmd2001Proto.Response) result.data;
                if (response == null) {
                    onFailure(result);
                    return;
                }
                GameDetailProto.SoftDataGroup softDataGroup = response.getSoftDataGroup();
                // A non-zero result, a missing group or two empty lists all count as failure.
                if (response.getResult() != 0 || softDataGroup == null || (softDataGroup.getSecondSoftDataCount() <= 0 && softDataGroup.getFirstSoftDataCount() <= 0)) {
                    onFailure(result);
                    return;
                }

                GameProto.GameSoftData gameSoftData;
                // The first group takes priority; the second group is used only when the first is
                // empty.
                if (softDataGroup.getFirstSoftDataCount() > 0) {
                    gameSoftData = softDataGroup.getFirstSoftData(0);
                } else {
                    gameSoftData = softDataGroup.getSecondSoftData(0);
                }

                if (gameSoftData == null) {
                    if (view != null) {
                        view.onLike();
                    }
                    return;
                }
                appId = gameSoftData.getId();

                view.onReply(gameSoftData);
                view.onDestroy2();
            }

            @Override
            public void onFailure(AsyncResult result) {
                Logger.log(logTag, "onFailure");
                if (view != null) {
                    view.start();
                    view.onStop2();
                }
                // result.data is read again to log the server message when one is present.
                Cmd2001Proto.Response response = (Cmd2001Proto.Response) result.data;
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        Logger.log(logTag, "error msg : " + response.getMsg());
                    }
                }
            }

            @Override
            public void onProgress(int current, int total) {
            }
        });

        if (!result) {
            Logger.log(logTag, "network not connected");
            if (view != null) {
                view.onStop2();
            }
        }
    }

}
