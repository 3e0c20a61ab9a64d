/*
 * Loads a page of board history for the history list. loadPage calls
 * RecordRequest.fetchRecordByRange with num and size, wraps each record's board and game list in a
 * history item, and passes the list to the caller's callback. Every failure path, including an
 * unsent request, calls the callback with no arguments. ActivityProvider holds the attached view
 * only so the re-login dialog can reach an activity. It returns null after detachView.
 */
package com.ll.llgame.module.game_board.presenter;

import com.proto.model.Cmd1524Proto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.proto.model.BoardProto;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.ll.llgame.module.game_board.contract.GameBoardHistoryContract;
import com.ll.llgame.module.game_board.node.GameBoardHistoryItem;
import com.ll.llgame.repository.RecordRequest;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏榜历史页面
 *      展示list
 */

public class GameBoardRankPresenter implements
        GameBoardHistoryContract.HistoryPresenter {
    private ActivityProvider activityProvider;

    @Override
    public void attachView(GameBoardHistoryContract.HistoryView view) {
        // Callbacks reach the view only through this provider, so detachView cleans up by dropping
        // the provider's view rather than cancelling requests.
        activityProvider = new ActivityProvider();
        activityProvider.setView(view);
    }

    @Override
    public void detachView() {
        if (null != activityProvider) {
            activityProvider.clearView();
        }
    }

    @Override
    public void loadPage(int num, int size, final e<c_2> callback) {

        boolean isExecuted = RecordRequest.fetchRecordByRange(num, size,
                new HttpCallback() {
                    @Override
                    public void onSuccess(AsyncResult asyncResult) {
                        Cmd1524Proto.Response response = (Cmd1524Proto.Response)asyncResult.getData();

                        // Result 0 with a history block counts as success. An empty record list
                        // still succeeds and gives the callback an empty list.
                        if (response != null && response.getResult() == 0 && response.getBoardHistory() != null) {
                            List<c_2> finalItems = new ArrayList<c_2>();
                            for(BoardProto.BoardRecord data : response.getBoardHistory().getRecordList()) {
                                GameBoardHistoryItem item = new GameBoardHistoryItem();
                                item.setHistoryData(data.getBoard());

                                // Each record's games are added to a fresh ArrayList, so every
                                // history item holds its own list.
                                ArrayList<BoardProto.BoardGameData> rankData = new ArrayList<BoardProto.BoardGameData>();
                                rankData.addAll(data.getGameList());

                                item.setHistoryList(rankData);

                                finalItems.add(item);
                            }
                            callback.a(finalItems);
                        }else{
                            onFailure(asyncResult);
                        }
                    }

                    @Override
                    public void onProgress(int i, int i1) {

                    }

                    @Override
                    public void onFailure(AsyncResult asyncResult) {

                        if (null != asyncResult && asyncResult.getCode() == 1001){
                            // getActivity returns null here if the view was detached before the
                            // response arrived.
                            DialogHelper.showReLoginDialog(activityProvider.getActivity());
                            callback.a();
                        }else{
                            // Any failure, including code 1001 and a null result, ends the load
                            // through the no-argument callback.
                            callback.a();
                        }
                    }
                });

        // A false return is treated as a failure and ends the load at once.
        if (!isExecuted) {
            callback.a();
        }
    }

    private class ActivityProvider implements GameBoardHistoryContract.HistoryView {
        private GameBoardHistoryContract.HistoryView view;

        public void setView(GameBoardHistoryContract.HistoryView view) {
            this.view = view;
        }

        public void clearView() {
            if (null != view) {
                view = null;
            }
        }

        @Override
        public BaseActivity getActivity() {
            // Returning null instead of dereferencing lets late failure callbacks run after
            // detachView.
            if (null != view) {
                return view.getActivity();
            }
            return null;
        }
    }
}
