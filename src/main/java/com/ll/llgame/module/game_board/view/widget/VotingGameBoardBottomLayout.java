/*
 * Shows a horizontal strip of GameBoardGame entries, built from an inflated layout that holds a
 * close button and a RecyclerView. Each constructor stores the context and then inflates the
 * views. setData later passes a list to bindData, which configures the list, attaches a new
 * VotingBottomAdapter and makes the strip visible only when the list has entries. Tapping the
 * close button hides the whole layout.
 */
package com.ll.llgame.module.game_board.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ll.llgame.R;
import com.ll.llgame.module.game_board.adapter.VotingBottomAdapter;
import com.ll.llgame.module.game_board.node.GameBoardGame;

import java.util.List;

public class VotingGameBoardBottomLayout extends FrameLayout {
  private Context context;
  private ImageView closeButton;
  private RecyclerView listView;
  private List<GameBoardGame> data;

  public VotingGameBoardBottomLayout(Context context) {
    super(context);
    // The context must be stored before initViews runs, because inflation reads it; the other two
    // constructors follow the same order.
    this.context = context;
    initViews();
  }

  public VotingGameBoardBottomLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public VotingGameBoardBottomLayout(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(context).inflate(R.layout.voting_game_board_bottom_layout, this);

    closeButton = findViewById(R.id.voting_game_board_bottom_close);
    listView = findViewById(R.id.voting_game_board_bottom_layout_list);
  }

  public void setData(List<GameBoardGame> data) {
    this.data = data;
    bindData();
  }

  private void bindData() {
    // The layout manager and adapter are rebuilt on every setData call, so a later call replaces
    // the earlier adapter instead of updating it.
    if (listView != null) {
      LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
          false);
      listView.setLayoutManager(layoutManager);
      listView.setHasFixedSize(true);
      listView.setItemViewCacheSize(10);
      listView.setDrawingCacheEnabled(true);
      listView.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);

      VotingBottomAdapter adapter = new VotingBottomAdapter(data);
      listView.setAdapter(adapter);
    }

    if (closeButton != null) {
      closeButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          setVisibility(View.GONE);
        }
      });
    }

    // data must not be null, since size() is called on it. For example, zero games gives GONE and
    // three games gives VISIBLE, which also shows a strip that the close button had hidden.
    if (data.size() > 0) {
      setVisibility(View.VISIBLE);
    } else {
      setVisibility(View.GONE);
    }
  }
}
