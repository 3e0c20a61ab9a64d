/*
 * Shows the current voting game board: a paged list from VotingDetailPresenter, a bottom layout of
 * games, and comment and share actions triggered by EventBus events from list rows. The presenter
 * calls showDetail to store the board in mGameBoard and showGames to fill the bottom layout; every
 * report and the comment and share actions do nothing while mGameBoard is null. resumed tracks
 * onResume and onPause, so comment and share clicks arriving while the page is not in front are
 * dropped, except a SelectableLink, which is stored and replayed as a share at the next onResume.
 * Registration, binding and presenter attachment are undone in onDestroy.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.proto.model.BoardProto;
import com.proto.model.GameProto;
import com.proto.model.net.ActivityView;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.game_board.adapter.GameBoardMultiAdapter;
import com.ll.llgame.module.game_board.contract.GameBoardVotingContract;
import com.ll.llgame.module.game_board.node.GameBoardDetailItem;
import com.ll.llgame.module.game_board.node.GameBoardGame;
import com.ll.llgame.module.game_board.presenter.VotingDetailPresenter;
import com.ll.llgame.module.game_board.view.widget.VotingGameBoardBottomLayout;
import com.ll.llgame.utils.share.ShareDialogFactory;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.garrofen.utils.TextHelper;

import config.WebUrls;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameBoardVotingDetailActivity extends BaseActivity implements GameBoardVotingContract.VotingView {
    @BindView(R.id.title_bar_game_board)
    GPGameTitleBar mTitleBar;

    @BindView(R.id.recycler_view_game_board)
    RecyclerView mGameBoardVotingDetailRecyclerView;

    @BindView(R.id.game_detail_bottom_layout)
    VotingGameBoardBottomLayout mBottomLayout;

    private Unbinder unbinder;

    private c_2<com.chad.library.a.a.c.c_2, d_2> adapter;

    private GameBoardVotingContract.VotingPresenter presenter;

    private BoardProto.BoardDetail mGameBoard;

    /**
     * True between onResume and onPause; the comment and share handlers return early while it is
     * false.
     */
    private boolean resumed;
    /**
     * Set from each SelectableLink's selected flag, so a later unselected event cancels an earlier
     * request.
     */
    private boolean pendingShare = false;
    /**
     * Latest SelectableLink, kept even when it was not selected; read only when pendingShare is
     * true.
     */
    private CommonData.SelectableLink pendingShareEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_board_voting_detail);

        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        presenter = new VotingDetailPresenter();
        presenter.attachView(this);

        initView();
        reportGameBoard();
    }

    /**
     * Sends event 1027 only when a board is already stored.
     */
    private void reportGameBoard() {
        if (mGameBoard != null) {
            DataReport.getInstance().newEvent().put("gameBoardID", String.valueOf(mGameBoard.getId()))
                    .put("gameBoardName", mGameBoard.getName())
                    .report(1027);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // a share that was requested while the page was not in front is shown now
        if (pendingShare) {
            // share still does nothing if no board has arrived yet.
            share(pendingShareEvent.getBoard(), pendingShareEvent.getName(),
                    pendingShareEvent.getIcon(), pendingShareEvent.getUrl());
            // Cleared after sharing so later resumes do not show the dialog again.
            pendingShare = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on, comment and share clicks are dropped until the next onResume.
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (unbinder != null) {
            unbinder.unbind();
        }

        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void initView() {
        mTitleBar.setTitle(R.string.game_board);

        mTitleBar.setRightText(R.string.previous_game_board);
        mTitleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataReport.getInstance().newEvent().report(3109);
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
        com.chad.library.a.a.d.b_2 emptyViewConfig = new com.chad.library.a.a.d.b_2();
        emptyViewConfig.a(this);
        emptyViewConfig.a(getString(R.string.game_board_no_exist));
        adapter.a(emptyViewConfig);

        adapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int position, int count, e<com.chad.library.a.a.c.c_2> callback) {
                // Requests after the first row go to loadPage with position and count, e.g.
                // position 20; position 0 or below goes to loadMore, which gets only the callback.
                if (position > 0) {
                    presenter.loadPage(position, count, callback);
                } else {
                    presenter.loadMore(callback);
                }
            }
        });

        adapter.b(true);
        adapter.c(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        mGameBoardVotingDetailRecyclerView.setLayoutManager(manager);
        mGameBoardVotingDetailRecyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickToCommentVoteEvent(CommonData.CountLink event) {
        // Comment clicks while the page is not in front are dropped, not queued.
        if (!resumed) {
            return;
        }

        if (mGameBoard != null) {
            DataReport.getInstance().newEvent().put("gameBoardID", String.valueOf(mGameBoard.getId()))
                    .put("gameBoardName", mGameBoard.getName())
                    .put("appName", event.getName())
                    .put("pkgName", event.getIcon())
                    .put("ranker", event.getUrl())
                    .report(3113);
            // The event's count is passed as both of the first two arguments, with the board name.
            ViewJumpManager.openComment(event.getCount(), event.getCount(), mGameBoard.getName(), null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickToCommentShareWhenAfterResumeEvent(CommonData.SelectableLink event) {
        // No resumed check here: the request is stored in any state and acted on in onResume.
        pendingShare = event.isSelected();
        pendingShareEvent = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickToCommentShareEvent(CommonData.BoardLink event) {
        // Unlike SelectableLink, a BoardLink arriving while paused is lost.
        if (!resumed) {
            return;
        }

        share(event.getBoard(), event.getName(), event.getIcon(), event.getUrl());
    }

    /**
     * Reports 3114 and opens the share dialog only when a board is stored; item must be non-null
     * and carry a comment, since both are dereferenced without checks.
     */
    private void share(GameBoardDetailItem item, String appName, String pkgName, String ranker) {
        if (mGameBoard != null) {
            DataReport.getInstance().newEvent().put("gameBoardID", String.valueOf(mGameBoard.getId()))
                    .put("gameBoardName", mGameBoard.getName())
                    .put("appName", appName)
                    .put("pkgName", pkgName)
                    .put("ranker", ranker)
                    .report(3114);

            GameProto.CommentInfo comment = item.getComment();
            String title = getString(R.string.share_comment_title,
                    TextUtils.isEmpty(comment.getGame().getAppName()) ? "\u6e38\u620f" : comment.getGame().getAppName());
            String content = getString(R.string.share_comment_content, mGameBoard.getName(),
                    !TextUtils.isEmpty(comment.getGame().getAppName()) ? comment.getGame().getAppName() : "\u6e38\u620f");
            // An empty icon URL becomes null rather than an empty string.
            String iconUrl = TextUtils.isEmpty(comment.getGame().getIcon().getUrl())
                    ? null : comment.getGame().getIcon().getUrl();

            ShareDialogFactory.showShareDialog(this,
                    ShareDialogFactory.createShareParams(title,
                            TextHelper.format(WebUrls.GAME_BOARD_COMMENT_SHARE, Long.valueOf(mGameBoard.getId()),
                                    Long.valueOf(comment.getId()),
                                    Long.valueOf(UserInfoManager.getUserInfo().getUin())),
                            iconUrl, content, null)).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickGameBoardVotingDetailHolder(CommonData.PrimaryLink event) {
        if (mGameBoard != null) {
            DataReport.getInstance().newEvent().put("gameBoardID", String.valueOf(mGameBoard.getId()))
                    .put("gameBoardName", mGameBoard.getName())
                    .put("appName", event.getName())
                    .put("pkgName", event.getIcon())
                    .put("ranker", event.getUrl())
                    .report(3112);
        }
    }

    @Override
    public void showDetail(BoardProto.BoardDetail gameBoard) {
        // The board is stored as given, null included, and gates all later reports and actions.
        mGameBoard = gameBoard;
    }

    @Override
    public void showGames(List<GameBoardGame> list) {
        // A null or empty list leaves the bottom layout unchanged.
        if (list != null && list.size() > 0) {
            VotingGameBoardBottomLayout bottomLayout = mBottomLayout;
            // The field is null after unbind, so late results are ignored.
            if (bottomLayout != null) {
                bottomLayout.setData(list);
            }
        }
    }

    @Override
    public ActivityView getInfo() {
        return this;
    }
}
