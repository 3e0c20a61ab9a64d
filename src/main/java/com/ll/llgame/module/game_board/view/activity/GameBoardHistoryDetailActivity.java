/*
 * Shows one past game board, chosen by an id passed in the intent, in a list that a presenter
 * fills, and offers links to the history list and to the current voting board. onCreate binds the
 * views, registers on EventBus and attaches a GameBoardDetailPresenter before initView wires the
 * title bar, the adapter and its loader hook; onDestroy undoes all three. Through the contract
 * callbacks, showHeader keeps the board in mGameBoard for later analytics, showDetail reveals the
 * vote banner when a named board arrives, and onRefresh hides it again. Row clicks arrive as
 * SecondaryLink events and are reported with the stored board's id and name.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.proto.model.BoardProto;
import com.proto.model.net.ActivityView;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.game_board.adapter.GameBoardMultiAdapter;
import com.ll.llgame.module.game_board.contract.GameBoardDetailContract;
import com.ll.llgame.module.game_board.presenter.GameBoardDetailPresenter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.garrofen.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameBoardHistoryDetailActivity extends BaseActivity implements GameBoardDetailContract.DetailDataView {
    @BindView(R.id.title_bar_game_board_previous)
    GPGameTitleBar mTitleBar;

    @BindView(R.id.recycler_view_game_board_previous)
    RecyclerView mGameBoarHistoryDetailRecyclerView;

    @BindView(R.id.root_game_board_previous)
    RelativeLayout mGoToVoteGameBoardRoot;

    @BindView(R.id.title_game_board_previous)
    TextView mGoToVoteGameBoardTitle;

    Unbinder unbinder;

    private c_2<com.chad.library.a.a.c.c_2, d_2> adapter;
    private GameBoardDetailContract.DetailPresenter presenter;
    private com.chad.library.a.a.d.b_2 emptyView;
    /**
     * Board to load, read once in initView; stays 0 when the intent is null or lacks the extra,
     * and is passed unchanged to every loadPage call.
     */
    private long gameBoardId;

    /**
     * Null until showHeader receives a non-null board; goToVote and the row-click handler skip the
     * board analytics while it is null.
     */
    private BoardProto.BoardDetail mGameBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_board_history_detail);

        // Must run before initView, which dereferences the bound views.
        unbinder = ButterKnife.bind(this);
        // Needed for onClickGameBoardHistoryDetailHolder to receive events; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // Attached before initView because the loader hook set up there calls the presenter.
        presenter = new GameBoardDetailPresenter();
        presenter.attachView(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // unbind may run only once, since a second call on the binding throws
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void initView() {
        // init title bar & recycler view
        mTitleBar.setTitle(R.string.game_board);

        mTitleBar.setRightText(R.string.previous_game_board);
        mTitleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Event 3100 is sent before the history list opens.
                DataReport.getInstance().newEvent().report(3100);
                ViewJumpManager.openGameBoardHistory();
            }
        });

        mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adapter = new GameBoardMultiAdapter();
        // Empty-view config gets this activity and the game_board_no_exist text before it is
        // handed to the adapter.
        emptyView = new com.chad.library.a.a.d.b_2();
        emptyView.a(this);
        emptyView.b(R.string.game_board_no_exist);
        adapter.a(emptyView);

        if (getIntent() != null) {
            // The key must match the one the opening screen uses; a missing extra yields 0L.
            gameBoardId = getIntent().getLongExtra("INTENT_KEY_OF_GAME_BOARD_HISTORY_DETAIL_ID", 0L);
        }

        // Each load request ignores the given position and count: the presenter is refreshed first
        // and then asked for board gameBoardId, with results delivered through callback.
        adapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int position, int count, e<com.chad.library.a.a.c.c_2> callback) {
                presenter.refresh();
                presenter.loadPage(gameBoardId, callback);
            }
        });

        adapter.b(false);
        adapter.c(false);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mGameBoarHistoryDetailRecyclerView.setLayoutManager(manager);
        mGameBoarHistoryDetailRecyclerView.setAdapter(adapter);
        // Tapping the banner leads to the current voting board through goToVote.
        mGoToVoteGameBoardRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToVote();
            }
        });
    }

    @Override
    public ActivityView getDetailInfo() {
        return this;
    }

    /**
     * Sends event 1027 with the id as decimal text and the name, e.g. id 42 gives "42"; a null
     * board sends nothing.
     */
    private void reportGameBoard(BoardProto.BoardDetail gameBoard) {
        if (gameBoard != null) {
            DataReport.getInstance().newEvent().put("gameBoardID", String.valueOf(gameBoard.getId()))
                    .put("gameBoardName", gameBoard.getName())
                    .report(1027);
        }
    }

    @Override
    public void showHeader(BoardProto.BoardDetail gameBoard) {
        // A null board is ignored, so any board stored earlier is kept.
        if (gameBoard != null) {
            mGameBoard = gameBoard;

            reportGameBoard(gameBoard);
        }
    }

    @Override
    public void showDetail(BoardProto.BoardDetail gameBoard) {
        // gameBoard must be non-null, since getName is called without a check.
        Logger.log("GameBoardVotingDetailActivity", "voting game board title : " + gameBoard.getName());
        // The banner is shown only for a non-empty name; otherwise it stays as onRefresh left it.
        if (!TextUtils.isEmpty(gameBoard.getName())) {
            DataReport.getInstance().newEvent().report(3101);
            mGoToVoteGameBoardRoot.setVisibility(View.VISIBLE);
            mGoToVoteGameBoardTitle.setText(gameBoard.getName());
        }
    }

    @Override
    public void onRefresh() {
        // Hides the banner at each refresh; only a later showDetail with a named board shows it
        // again.
        mGoToVoteGameBoardRoot.setVisibility(View.GONE);
    }

    /**
     * Event 3102 is always sent, and the voting page opens even when mGameBoard is null; only the
     * board report depends on it.
     */
    private void goToVote() {
        DataReport.getInstance().newEvent().report(3102);
        if (mGameBoard != null) {
            // Concatenating with "" gives the same decimal text as String.valueOf in the other
            // reports.
            DataReport.getInstance().newEvent().put("gameBoardID", "" + mGameBoard.getId())
                    .put("gameBoardName", mGameBoard.getName())
                    .report(1027);
        }
        ViewJumpManager.openGameBoardVoting();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickGameBoardHistoryDetailHolder(CommonData.SecondaryLink secondaryLink) {
        if (mGameBoard != null) {
            DataReport.getInstance().newEvent().put("gameBoardID", String.valueOf(mGameBoard.getId()))
                    .put("gameBoardName", mGameBoard.getName())
                    .put("appName", secondaryLink.getName())
                    .put("pkgName", secondaryLink.getIcon())
                    .put("ranker", secondaryLink.getUrl())
                    .report(3105);
        }
    }
}
