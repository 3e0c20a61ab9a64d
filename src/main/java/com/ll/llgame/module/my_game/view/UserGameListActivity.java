/*
 * Shows the user's games as a paged vertical list. ButterKnife binds the title bar and
 * RecyclerView in onCreate. The presenter is attached next, and then the adapter is built. When
 * the adapter needs a page, it calls the loader, which passes page, pageSize and callback to
 * presenter.loadMore; results come back through that callback. onDestroy releases the bindings and
 * detaches the presenter. ItemSpaceDecoration puts 10dp gaps around the rows.
 */
package com.ll.llgame.module.my_game.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.proto.model.net.ActivityView;
import com.ll.llgame.R;
import com.ll.llgame.module.my_game.adapter.UserGameAdapter;
import com.ll.llgame.module.my_game.presenter.MyGameContract;
import com.ll.llgame.module.my_game.presenter.MyGamePresenter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;

public class UserGameListActivity extends BaseActivity implements MyGameContract.View2 {

  @BindView(R.id.user_game_list_title_bar)
  GPGameTitleBar mTitleBar;

  @BindView(R.id.user_game_list_recycle_view)
  RecyclerView mRecycleView;

  private Unbinder unbinder;
  private MyGameContract.Presenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_game_list);
    // Binding has to come before init, because initRecycleView uses mTitleBar and mRecycleView
    // directly.
    unbinder = ButterKnife.bind(this);
    init();
  }

  private void init() {
    // The presenter is attached before the adapter is created because the adapter's page loader
    // calls presenter.loadMore.
    initPresenter();
    initRecycleView();
  }

  private void initRecycleView() {
    mTitleBar.setTitle(R.string.my_game);
    mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    mRecycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    com.chad.library.a.a.d.a_2 statusHelper = new com.chad.library.a.a.d.a_2();
    // The helper is given the root layout and the RecyclerView's id, and it is attached to the
    // adapter on the next lines.
    statusHelper.a((ViewGroup) findViewById(R.id.user_game_list_root), R.id.user_game_list_recycle_view);
    UserGameAdapter adapter = new UserGameAdapter();
    adapter.a(statusHelper);
    // Each page request goes straight to the presenter; the adapter receives the data through the
    // callback, not through a return value.
    adapter.a(new f() {
      @Override
      public void a(int page, int pageSize, e callback) {
        presenter.loadMore(page, pageSize, callback);
      }
    });
    mRecycleView.setAdapter(adapter);
    mRecycleView.addItemDecoration(new ItemSpaceDecoration());
  }

  private void initPresenter() {
    presenter = new MyGamePresenter();
    presenter.attachView(this);
  }

  /**
   * The activity itself is the host the presenter works against.
   */
  @Override
  public ActivityView getListHost() {
    return this;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Each release only runs when its object was created, and detachView undoes the attachView
    // from initPresenter.
    if (unbinder != null) {
      unbinder.unbind();
    }
    if (presenter != null) {
      presenter.detachView();
    }
  }

  class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // The position is negative when the view no longer has an adapter position, and such a view
      // gets no offset.
      int position = parent.getChildAdapterPosition(view);
      if (position < 0) {
        return;
      }
      if (parent.getAdapter() == null) {
        return;
      }
      // The first row gets 10dp above and below, and later rows only 10dp below, so there is an
      // even 10dp gap above the first row and between all rows.
      if (position == 0) {
        outRect.set(0, ScreenUtils.dpToPxInt(AppContext.getContext(), 10f), 0,
            ScreenUtils.dpToPxInt(AppContext.getContext(), 10f));
      } else {
        outRect.set(0, 0, 0, ScreenUtils.dpToPxInt(AppContext.getContext(), 10f));
      }
    }
  }
}
