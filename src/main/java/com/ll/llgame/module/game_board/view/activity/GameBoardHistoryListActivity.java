/*
 * Lists past game boards in a paged RecyclerView. onCreate binds the views, attaches a
 * GameBoardRankPresenter as the history presenter and then runs initView, which sets the title
 * bar, an adapter with an empty-view config, and a loader hook that forwards each request's
 * position and count with the adapter's callback to presenter.loadPage. onDestroy unbinds the
 * views and detaches the presenter.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.module.game_board.adapter.GameBoardHistoryAdapter;
import com.ll.llgame.module.game_board.contract.GameBoardHistoryContract;
import com.ll.llgame.module.game_board.presenter.GameBoardRankPresenter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;

public class GameBoardHistoryListActivity extends BaseActivity implements GameBoardHistoryContract.HistoryView {
    @BindView(R.id.title_bar_game_board_history_list)
    GPGameTitleBar mTitleBar;

    @BindView(R.id.recycler_view_game_board_history_list)
    RecyclerView mGameBoardHistoryRecyclerView;

    Unbinder unbinder;

    private GameBoardHistoryContract.HistoryPresenter presenter;
    private c_2<com.chad.library.a.a.c.c_2, d_2> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_board_history_list);

        unbinder = ButterKnife.bind(this);

        // GameBoardRankPresenter is what serves this screen as its HistoryPresenter.
        presenter = new GameBoardRankPresenter();
        presenter.attachView(this);

        // initView runs after the presenter is attached, because the loader hook it installs calls
        // the presenter.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Called once per activity; a second unbind on the binding would throw.
            unbinder.unbind();
        }

        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void initView() {
        mTitleBar.setTitle(R.string.game_board);

        mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adapter = new GameBoardHistoryAdapter();

        com.chad.library.a.a.d.b_2 emptyViewConfig = new com.chad.library.a.a.d.b_2();
        emptyViewConfig.a(this);
        adapter.a(emptyViewConfig);

        adapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int position, int count, e<com.chad.library.a.a.c.c_2> callback) {
                // Position and count pass through unchanged, so the presenter decides which slice
                // of history to fetch.
                presenter.loadPage(position, count, callback);
            }
        });

        adapter.b(true);
        adapter.c(true);

        mGameBoardHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The spacing decoration is added before setAdapter, so the first rows already get it.
        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(this);
        mGameBoardHistoryRecyclerView.addItemDecoration(itemDecoration);

        mGameBoardHistoryRecyclerView.setAdapter(adapter);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }
}
