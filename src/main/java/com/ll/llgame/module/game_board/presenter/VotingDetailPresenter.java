/*
 * Builds the voting screen from chained requests. loadMore fetches the current board, caches it
 * with its id and name, and shows it. It then continues with loadPage(0, 15) unless code 1001 or
 * an unsent request ends the chain. loadPage fetches a page of voting games, numbers them by
 * position, and adds header, footer or empty-state items before passing them to the callback.
 * Every first-page load (start 0) then calls requestGames, except when code 1001 is returned.
 * requestGames fills a game strip from a topic request whose kind depends on login state.
 */
package com.ll.llgame.module.game_board.presenter;

import com.proto.model.Cmd1524Proto;
import com.proto.model.Cmd1501Proto;
import android.text.TextUtils;

import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.proto.model.GameProto;
import com.proto.model.BoardProto;
import com.proto.model.GameDetailProto;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.config.AppConfig;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.game_board.contract.GameBoardVotingContract;
import com.ll.llgame.module.game_board.node.GameBoardDetailItem;
import com.ll.llgame.module.game_board.node.GameBoardGame;
import com.ll.llgame.module.game_board.node.GameBoardNoListItem;
import com.ll.llgame.module.game_board.model.GameBoardTextItem;
import com.ll.llgame.module.game_board.model.GameBoardVotingHeader;
import com.ll.llgame.repository.RecordRequest;
import com.ll.llgame.repository.TopicRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.garrofen.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票详情页
 *      展示List
 */

public class VotingDetailPresenter implements
        GameBoardVotingContract.VotingPresenter {

    private VotingViewForwarder forwarder;
    /**
     * Id and name of the last board cached by loadMore. The click reports use them, and
     * requestGames attaches them to every game. They stay 0 and null until a board arrives.
     */
    private long boardId;
    private String boardName;

    /**
     * Board waiting to become the voting header. loadMore sets it, and loadPage resets it to null
     * once the header is inserted.
     */
    private BoardProto.BoardDetail board;

    @Override
    public void attachView(GameBoardVotingContract.VotingView view) {
        forwarder = new VotingViewForwarder();
        forwarder.setView(view);
    }

    @Override
    public void detachView() {
        if (null != forwarder) {
            forwarder.clearView();
        }
    }

    @Override
    public void loadMore(final e<c_2> callback) {

        final CancelableRequest request = new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                Cmd1524Proto.Response response = (Cmd1524Proto.Response)asyncResult.getData();

                if (response != null && response.getResult() == 0 && response.getCurrentBoard().getBoard() != null) {

                    // hasBoard is checked so the cache is filled only when the board is actually
                    // set. The first page loads either way.
                    if (response.getCurrentBoard().hasBoard()) {
                        board = response.getCurrentBoard().getBoard();
                        boardId = board.getId();
                        boardName = board.getName();

                        if (forwarder != null) {
                            forwarder.showDetail(board);
                        }
                    }

                    // The first page is requested only after the board is cached, so loadPage can
                    // place its header.
                    loadPage(0, 15, callback);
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
                    DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                    callback.a();
                }else{
                    // Other failures still load the first page. It gets a header only if a board
                    // is still cached.
                    loadPage(0, 15, callback);
                }
            }
        }, forwarder.getInfo());

        boolean isExecuted = RecordRequest.fetchRecordAll(request);

        if (!isExecuted) {
            callback.a();
        }
    }

    @Override
    public void loadPage(final int start, final int num, final e<c_2> callback) {

        final CancelableRequest request = new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                Cmd1524Proto.Response response = (Cmd1524Proto.Response)asyncResult.getData();

                if (response != null && response.getResult() == 0 && response.getVotingGames() != null) {

                    List<c_2> finalItems = new ArrayList<c_2>();

                    for (int i = 0; i < response.getVotingGames().getGameList().size(); i++) {
                        final BoardProto.BoardGameData data = (BoardProto.BoardGameData) response.getVotingGames().getGameList().get(i);

                        final GameBoardDetailItem item = new GameBoardDetailItem();
                        item.setExpanded(false);
                        item.setGameInfo(data.getGameInfo());
                        item.setFileSize(data.getFileSize());
                        // Voting items start collapsed. Rank comes from list position, not the
                        // server: start 15 and index 2 give rank 18.
                        item.setProgress(start + i + 1);
                        item.setMaxProgress(data.getMaxProgress());
                        item.setStartTime(data.getStartTime());
                        item.setEndTime(data.getEndTime());
                        item.setProgressListener(new DownloadProgressBar.DownloadClickCallback() {
                            @Override
                            public void onButtonState(int pageAction) {
                                // Event 3111 uses boardId and boardName as they are at click time,
                                // so it reflects the latest board cached by loadMore.
                                if (pageAction == 2002) {
                                    DataReport.getInstance().newEvent().put("gameBoardID", String.valueOf(boardId))
                                            .put("gameBoardName", boardName)
                                            .put("appName", item.getGameInfo().getBase().getAppName())
                                            .put("pkgName", item.getGameInfo().getBase().getPackageName())
                                            .put("ranker", String.valueOf(item.getProgress()))
                                            .report(3111);
                                }
                            }
                        });
                        finalItems.add(item);
                    }

                    // A no-list footer marks the end of the list. It is added when a later page
                    // comes back empty or a page is shorter than num. Example: num 15 with 7 games
                    // adds it, exactly 15 games does not, and an empty first page does not.
                    if ((start > 0 && finalItems.size() == 0) || (finalItems.size() > 0 && finalItems.size() < num)) {
                        GameBoardNoListItem noListItem = new GameBoardNoListItem();
                        finalItems.add(noListItem);
                    }

                    // An empty first page shows the no-data text only when a board header will
                    // follow.
                    if (start == 0 && finalItems.size() <= 0 && null != board) {
                        GameBoardTextItem text = new GameBoardTextItem().setText(AppContext.getContext().getString(R.string.voting_detail_no_data));
                        finalItems.add(text);
                    }

                    if (null != board) {
                        GameBoardVotingHeader header = new GameBoardVotingHeader().setHeaderData(board);
                        finalItems.add(0, header);

                        // Clearing the cached board keeps later pages from repeating the header.
                        board = null;
                    }

                    callback.a(finalItems);

                    // Only the first page loads the game strip. It does so after success, after a
                    // non-1001 failure, and when the request was not sent.
                    if (start == 0) {
                        requestGames();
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

                if (null != asyncResult && asyncResult.getCode() == 1001){
                    // With code 1001, only the re-login dialog is shown, and requestGames is not
                    // started.
                    DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                    callback.a();
                }else{
                    callback.a();

                    if (start == 0) {
                        requestGames();
                    }
                }
            }
        }, forwarder.getInfo());

        boolean isExecuted = RecordRequest.fetchRecordByPage(start, num, request);

        if (!isExecuted) {
            callback.a();

            if (start == 0) {
                requestGames();
            }
        }
    }

    public void requestGames() {

        // One list shared by the callback of the branch taken. It is filled in response order and
        // handed to showGames once.
        final List<GameBoardGame> games = new ArrayList<>();

        // Logged-in users get games by topic range. Others get topic page 17 or 16, depending on
        // AppConfig.isOfflineMode.
        if (UserInfoManager.getUserInfo().isLogined()) {
            CancelableRequest request = new CancelableRequest(new HttpCallback() {
                @Override
                public void onSuccess(AsyncResult asyncResult) {
                    // A missing result or payload is routed to onFailure before the cast.
                    if (asyncResult == null || asyncResult.data == null){
                        onFailure(asyncResult);
                        return ;
                    }

                    Cmd1501Proto.Response response = (Cmd1501Proto.Response)asyncResult.data;

                    if (response.getResult() == 0) {
                        for(GameProto.RecycleAccountData data : response.getGameList().getGamesList()) {
                            GameBoardGame game = new GameBoardGame().setGameInfo(data.getGame());
                            // A game is tagged with the board id and name only after a board with
                            // a positive id and a non-empty name has been cached.
                            if (boardId > 0 && !TextUtils.isEmpty(boardName)) {
                                game.setGameId(boardId).setGameName(boardName);
                            }

                            games.add(game);
                        }

                        if (forwarder != null) {
                            forwarder.showGames(games);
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
                    // On 1001 the user is logged out and requestGames runs again, re-reading the
                    // login state to pick its branch. Other failures are silent.
                    if (asyncResult != null && asyncResult.code == 1001){
                        UserInfoManager.logout();

                        requestGames();
                    }
                }
            }, forwarder.getInfo());

            TopicRequest.fetchTopicByRange(0, 10, request);
        }else {
            CancelableRequest request = new CancelableRequest(new HttpCallback() {
                @Override
                public void onSuccess(AsyncResult asyncResult) {
                    if (asyncResult == null || asyncResult.data == null){
                        onFailure(asyncResult);
                        return ;
                    }

                    Cmd1501Proto.Response response = (Cmd1501Proto.Response)asyncResult.data;

                    if (response.getResult() == 0) {
                        GameDetailProto.GameSoftDataList responseSoftList = response.getSoftDataList();
                        // An empty soft-data list is treated as a failure, which in this branch
                        // does nothing, so the strip is left unchanged.
                        if (responseSoftList.getSoftDataCount() > 0) {
                            for (GameProto.GameSoftData data : responseSoftList.getSoftDataList()) {
                                GameBoardGame game = new GameBoardGame().setGameInfo(data);
                                if (boardId > 0 && !TextUtils.isEmpty(boardName)) {
                                    game.setGameId(boardId).setGameName(boardName);
                                }

                                games.add(game);
                            }

                            forwarder.showGames(games);
                        } else {
                            onFailure(asyncResult);
                        }
                    }else{
                        onFailure(asyncResult);
                    }
                }

                @Override
                public void onProgress(int i, int i1) {

                }

                // Failures in the logged-out branch are ignored.
                @Override
                public void onFailure(AsyncResult asyncResult) {

                }
            }, forwarder.getInfo());

            TopicRequest.fetchTopicByPage(
                    AppConfig.isOfflineMode ? 17L : 16L, 0, 10,
                    request);
        }
    }

    /**
     * getInfo is the only method without a null check, so every request in this class must be
     * built while a view is attached.
     */
    private class VotingViewForwarder implements GameBoardVotingContract.VotingView {
        private GameBoardVotingContract.VotingView view;

        public void setView(GameBoardVotingContract.VotingView view) {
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
        public void showGames(List<GameBoardGame> games) {
            if (null != view) {
                view.showGames(games);
            }
        }

        @Override
        public ActivityView getInfo() {
            return view.getInfo();
        }
    }
}
