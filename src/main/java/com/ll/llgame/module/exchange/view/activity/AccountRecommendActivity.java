/*
 * Shows a paged list of exchange items under a collapsing header that holds a banner and a sort
 * bar. onCreate binds the views, registers with EventBus, attaches an OfficialExchangePresenter
 * and builds the list. The adapter asks for each page through its page callback, which forwards
 * the page, the page size and the sort bar's search key to the presenter's transfer call. The
 * presenter answers through showSuccess or showFailure, and the first success reveals the app bar
 * and ties the list's scrolling to it. Sort clicks and CommonData.SectionItem events both go
 * through reloadList, and onDestroy undoes the binding and the EventBus registration.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.chad.library.a.a.d.b_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.contract.TransferContract;
import com.ll.llgame.module.exchange.presenter.OfficialExchangePresenter;
import com.ll.llgame.module.main.model.state.MainTabState;
import com.ll.llgame.module.main.view.adapter.ExchangeListAdapter;
import com.ll.llgame.module.main.view.widget.ExchangeSortTitle;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.proto.model.net.ActivityView;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description : 官方精选
 */
public class AccountRecommendActivity extends BaseActivity implements TransferContract.View2 {
  /**
   * 自定义的item decoration，实现item 之间有空隙
   */
  private class SpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Draws a band below each visible child, 6 dp high for on-screen child index 0 and 10 dp for
     * the others. The choice goes by child index, not adapter position. The paint is transparent,
     * so the band shows whatever lies behind the list.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      super.onDraw(c, parent, state);
      final int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = parent.getChildAt(i);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The rectangle spans the child's width including its side margins and starts just below
        // its bottom margin.
        final int left = child.getLeft() - params.leftMargin;
        final int top = child.getBottom() + params.bottomMargin;
        final int right = child.getRight() + params.rightMargin;
        final int bottom = top + ScreenUtils.dpToPxInt(AppContext.getContext(), i == 0 ? 6.0f : 10.0f);
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        c.drawRect(left, top, right, bottom, paint);
      }
    }


    /**
     * Views without an adapter position (pos below 0) get no offset. The first item gets 6 dp
     * above and 10 dp below, and every later item gets only 10 dp below. The list therefore starts
     * 6 dp down, and any two neighbouring items are 10 dp apart.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int pos = parent.getChildAdapterPosition(view);
      if (pos < 0) {
        return;
      }
      if (pos == 0) {
        outRect.set(0, ScreenUtils.dpToPxInt(AppContext.getContext(), 6.0f), 0, ScreenUtils.dpToPxInt(AppContext.getContext(), 10.0f));
      } else {
        outRect.set(0, 0, 0, ScreenUtils.dpToPxInt(AppContext.getContext(), 10.0f));
      }
    }
  }

  private Unbinder unbinder;
  @BindView(R.id.account_recommend_title_bar)
  GPGameTitleBar mTitleBar;
  @BindView(R.id.account_recommend_sort_title)
  ExchangeSortTitle mSortTitle;
  @BindView(R.id.account_recommend_list)
  RecyclerView mAccountRecommendList;
  @BindView(R.id.account_recommend_app_bar_layout)
  AppBarLayout mAppBarLayout;
  @BindView(R.id.account_recommend_banner)
  ImageView mRecommendBanner;

  /**
   * Holds the ExchangeListAdapter built in initViews, typed as c_2. The empty view config, the
   * page callback and the reload all go through c_2's methods.
   */
  private c_2 adapter;
  /**
   * Attached in initPresenter. initPresenter runs before initViews because the adapter's page
   * callback calls presenter.transfer.
   */
  private TransferContract.Presenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_recommend);
    unbinder = ButterKnife.bind(this);
    // From here on onRefreshExchangeListEvent can be delivered; onDestroy unregisters.
    EventBus.getDefault().register(this);
    initPresenter();
    initViews();
  }

  private void initPresenter() {
    presenter = new OfficialExchangePresenter();
    presenter.attachView(this);
  }

  private void initViews() {
    initTitleBar();
    initSortTitle();
    // The banner width is the screen width minus common_padding on both sides, and the height
    // keeps a 69:22 ratio using integer division. For example, a 1080 px screen with 30 px padding
    // gives width 1020 and height 1020*22/69 = 325.
    int bannerWidth = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.common_padding) * 2;
    mRecommendBanner.getLayoutParams().width = bannerWidth;
    mRecommendBanner.getLayoutParams().height = bannerWidth * 22 / 69;

    // Builds a b_2 from this activity and the no-items message, then hands it to the adapter
    // below.
    b_2 emptyViewConfig = new b_2();
    emptyViewConfig.a(this);
    emptyViewConfig.a("暂时还没有商品哦~");
    mAccountRecommendList.addItemDecoration(new SpacingDecoration());
    mAccountRecommendList.setLayoutManager(
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    adapter = new ExchangeListAdapter();
    adapter.a(emptyViewConfig);
    // The callback runs whenever the adapter wants a page. It reads the sort bar's search key on
    // each request, so a new sort order applies from the next load on, and it passes the adapter's
    // e callback through to the presenter.
    adapter.a(new f() {
      @Override
      public void a(int page, int pageSize, e callback) {
        presenter.transfer(page, pageSize, mSortTitle.getSearchKey(), callback);
      }
    });
    mAccountRecommendList.setAdapter(adapter);

    // Gray is the starting colour, matching an expanded header; the offset listener below changes
    // it as the bar collapses.
    mSortTitle.setBackgroundColor(getResources().getColor(R.color.common_gray_bg));
    mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The app bar is fully collapsed when the offset's magnitude equals the total scroll
        // range; the sort bar then turns white with title size 14. Any other offset, such as 0
        // when the bar is fully open, restores gray and size 17.
        if (appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset)) {
          mSortTitle.setBackgroundColor(
              Color.WHITE);
          mSortTitle.setSortTitleSize(14);
        } else {
          mSortTitle.setBackgroundColor(
              getResources().getColor(R.color.common_gray_bg));
          mSortTitle.setSortTitleSize(17);
        }
      }
    });
  }


  /**
   * The search listener makes any sort change reload the list from the start.
   */
  private void initSortTitle() {
    if (mSortTitle != null) {
      mSortTitle.setSortTitle("性价比高");
      mSortTitle.setSortSearchListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          reloadList();
        }
      });
    }
  }

  private void initTitleBar() {
    if (mTitleBar != null) {
      mTitleBar.setLeftImgRes(R.drawable.icon_black_back,
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
          });
      mTitleBar.setTitle("官方精选");
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
    EventBus.getDefault().unregister(this);
  }

  /**
   * Does nothing until the adapter exists. It shows the loading dialog, which showSuccess or
   * showFailure later hides, then calls q on the adapter and returns both the header and the list
   * to the top.
   */
  public void reloadList() {
    if (adapter != null) {
      showLoadingDialog();
      adapter.q();
      scrollListToTop();
    }
  }

  /**
   * The header and the list scroll separately under the CoordinatorLayout. So the app bar
   * behaviour's offset is reset to 0, fully expanding the header, and the list is also scrolled to
   * position 0.
   */
  private void scrollListToTop() {
    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
    CoordinatorLayout.Behavior behavior = params.getBehavior();
    if (behavior instanceof AppBarLayout.Behavior) {
      AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
      if (appBarBehavior.getTopAndBottomOffset() != 0) {
        appBarBehavior.setTopAndBottomOffset(0);
      }
    }
    if (mAccountRecommendList != null) {
      mAccountRecommendList.scrollToPosition(0);
    }
  }

  /**
   * Reveals the app bar and attaches the scrolling behaviour to the list so
   * it lays out below the header.
   */
  public void showAppBar() {
    // Both fields become null after unbind, so a call that arrives after onDestroy does nothing.
    if (mAppBarLayout != null && mAccountRecommendList != null) {
      mAppBarLayout.setVisibility(View.VISIBLE);
      // 初始化RecycleView的Behavior
      ((CoordinatorLayout.LayoutParams) mAccountRecommendList.getLayoutParams())
          .setBehavior(new AppBarLayout.ScrollingViewBehavior());
      // Requests a new layout so the newly set behaviour can place the list below the header.
      mAccountRecommendList.requestLayout();
    }
  }

  /**
   * Delivered on the main thread, and null events are ignored. Otherwise the list reloads and the
   * sort bar's type is set to the tab index held by MainTabState.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshExchangeListEvent(CommonData.SectionItem event) {
    if (event == null) {
      return;
    }
    reloadList();
    if (mSortTitle != null) {
      mSortTitle.setSortType(MainTabState.getInstance().getTabIndex());
    }
  }

  @Override
  public void showSuccess() {
    hideLoadingDialog();
    // The app bar setup in showAppBar only runs after the first successful load, while
    // the bar is still not visible.
    if (mAppBarLayout != null && mAppBarLayout.getVisibility() != View.VISIBLE) {
      showAppBar();
    }
  }

  /**
   * A failure only hides the dialog, so the app bar stays hidden until some load succeeds.
   */
  @Override
  public void showFailure() {
    hideLoadingDialog();
  }

  @Override
  public ActivityView getRequestHelper() {
    return this;
  }
}
