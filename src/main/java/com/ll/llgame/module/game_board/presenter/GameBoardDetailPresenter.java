/*
 * Drives a game board detail screen with two network fetches that share one view wrapper.
 * attachView wraps the view in a ViewForwarder. refresh fetches the current board through
 * RecordRequest.fetchRecordAll and passes it to showDetail. loadPage fetches one board record,
 * turns its game list into expanded list items framed by a history header, and passes them to the
 * caller's callback. Both requests take their ActivityView from the forwarder, and the other view
 * calls go through it, so results that arrive after detachView are dropped.
 */
package com.ll.llgame.module.game_board.presenter;

import com.proto.model.Cmd1524Proto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.proto.model.BoardProto;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.game_board.contract.GameBoardDetailContract;
import com.ll.llgame.module.game_board.node.GameBoardDetailItem;
import com.ll.llgame.module.game_board.model.GameBoardHistoryHeader;
import com.ll.llgame.module.game_board.model.GameBoardTextItem;
import com.ll.llgame.repository.RecordRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.garrofen.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏榜详情页
 *      展示List
 */

public class GameBoardDetailPresenter implements
        GameBoardDetailContract.DetailPresenter {

    /**
     * Created in attachView; refresh and loadPage call forwarder.getDetailInfo()
     * without a null check, so they must only run after attachView.
     */
    private ViewForwarder forwarder;

    @Override
    public void attachView(GameBoardDetailContract.DetailDataView view) {
        // Callbacks read this field when they fire, not when the request is built, so a response
        // that arrives after a re-attach goes to the newest view.
        forwarder = new ViewForwarder();
        forwarder.setView(view);
    }

    @Override
    public void detachView() {
        if(null != forwarder) {
            // Only the view reference is cleared and the forwarder stays, so later callbacks hit
            // its null checks and do nothing instead of touching a gone view.
            forwarder.clearView();
        }
    }

    @Override
    public void refresh() {

        final CancelableRequest request = new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                Cmd1524Proto.Response response = (Cmd1524Proto.Response)asyncResult.getData();

                // A response is valid only with result 0 and a current board. Anything else goes
                // to onFailure, so the view still receives onRefresh.
                if (response != null && response.getResult() == 0 && response.getCurrentBoard().getBoard() != null) {
                    forwarder.showDetail(response.getCurrentBoard().getBoard());
                }else{
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onProgress(int i, int i1) {

            }

            @Override
            public void onFailure(AsyncResult asyncResult) {

                // Code 1001 shows the re-login dialog on the currently tracked activity instead of
                // notifying the view. Every other failure, including a null result, ends with
                // onRefresh.
                if (null != asyncResult && asyncResult.getCode() == 1001){
                    DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                }else{
                    forwarder.onRefresh();
                }

            }
        }, forwarder.getDetailInfo());

        // A false return is handled like a failure, and onRefresh is called directly.
        boolean isExecuted = RecordRequest.fetchRecordAll(request);

        if (!isExecuted) {
            forwarder.onRefresh();
        }
    }

    @Override
    public void loadPage(long size, final e<c_2> callback) {

        final CancelableRequest request = new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                Cmd1524Proto.Response response = (Cmd1524Proto.Response)asyncResult.getData();

                if (response != null && response.getResult() == 0 && response.getBoardRecords() != null) {

                    // An empty record list is not an error: the callback gets an empty list with
                    // no header.
                    if (response.getBoardRecords().getRecordCount() <= 0) {
                        callback.a(new ArrayList<c_2>());
                        return;
                    }

                    // Only the first record is used. A null record fails the load through
                    // onFailure.
                    final BoardProto.BoardRecord record = response.getBoardRecords().getRecord(0);
                    if (record == null) {
                        onFailure(asyncResult);
                        return;
                    }

                    List<c_2> finalItems = new ArrayList<c_2>();
                    BoardProto.BoardDetail board = record.getBoard();

                    for (int i = 0; i < record.getGameList().size(); i++) {
                        final BoardProto.BoardGameData data = (BoardProto.BoardGameData) record.getGameList().get(i);

                        final GameBoardDetailItem item = new GameBoardDetailItem();
                        // Detail items start expanded. The server rank is stored as the item's
                        // progress, and the click report below reads it back as ranker.
                        item.setExpanded(true);
                        item.setGameInfo(data.getGameInfo());
                        item.setFileSize(data.getFileSize());
                        item.setProgress(data.getRank());
                        item.setMaxProgress(data.getMaxProgress());
                        // Only the first tag becomes the download task, and items without tags get
                        // none.
                        if (data.getTagCount() != 0) {
                            item.setDownloadTask(data.getTag(0));
                        }
                        item.setStartTime(data.getStartTime());
                        item.setEndTime(data.getEndTime());
                        item.setProgressListener(new DownloadProgressBar.DownloadClickCallback() {
                            @Override
                            public void onButtonState(int pageAction) {
                                // Only pageAction 2002 is reported, as event 3104. It carries the
                                // board id and name from the record, plus the game's app name,
                                // package name and rank.
                                if (pageAction == 2002) {
                                    DataReport.getInstance().newEvent().put("gameBoardID", String.valueOf(record.getBoard().getId()))
                                            .put("gameBoardName", record.getBoard().getName())
                                            .put("appName", item.getGameInfo().getBase().getAppName())
                                            .put("pkgName", item.getGameInfo().getBase().getPackageName())
                                            .put("ranker", String.valueOf(item.getProgress()))
                                            .report(3104);
                                }
                            }
                        });
                        finalItems.add(item);
                    }

                    // With board details present, the list is framed. An empty game list gets a
                    // no-data text item, and a history header is inserted at index 0. Example: 0
                    // games gives [header, text], and 3 games gives [header, g1, g2, g3]. Without
                    // board details, only the game items are returned.
                    if (board != null) {
                        if (finalItems.size() == 0) {
                            GameBoardTextItem text = new GameBoardTextItem().setText(AppContext.getContext().getString(R.string.history_detail_no_data));
                            finalItems.add(text);
                        }

                        GameBoardHistoryHeader header = new GameBoardHistoryHeader().setHeaderData(board);
                        finalItems.add(0, header);
                    }

                    callback.a(finalItems);

                    // showHeader runs after the list is delivered and may receive a null board.
                    if (forwarder != null) {
                        forwarder.showHeader(board);
                    }
                }else{
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onProgress(int i, int i1) {

            }

            @Override
            public void onFailure(AsyncResult asyncResult) {

                // Both branches end the load through the no-argument callback. Code 1001 also
                // shows the re-login dialog.
                if (null != asyncResult && asyncResult.getCode() == 1001){
                    DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                    callback.a();
                }else{
                    callback.a();
                }

            }
        }, forwarder.getDetailInfo());

        // size is passed as the first argument of fetchRecordById. A false return ends the load
        // through the no-argument callback.
        boolean isExecuted = RecordRequest.fetchRecordById(size,
                request);

        if (!isExecuted) {
            callback.a();
        }
    }

    /**
     * Every call except getDetailInfo is skipped once clearView has run.
     */
    private class ViewForwarder implements GameBoardDetailContract.DetailDataView {
        private GameBoardDetailContract.DetailDataView view;

        public void setView(GameBoardDetailContract.DetailDataView view) {
            this.view = view;
        }

        public void clearView() {
            if (null != view) {
                view = null;
            }
        }

        @Override
        public void showDetail(BoardProto.BoardDetail detail) {
            if (null != view) {
                view.showDetail(detail);
            }
        }

        @Override
        public void onRefresh() {
            if (null != view) {
                view.onRefresh();
            }
        }

        @Override
        public void showHeader(BoardProto.BoardDetail detail) {
            if (null != view) {
                view.showHeader(detail);
            }
        }

        @Override
        public ActivityView getDetailInfo() {
            return view.getDetailInfo();
        }
    }
}
