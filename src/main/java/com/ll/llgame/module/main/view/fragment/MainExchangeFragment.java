/*
 * Shows the exchange list page: a collapsing app bar holding a banner, an official-recommend block
 * and a sort/search title, above a paged RecyclerView. onCreateView binds views and registers for
 * EventBus. onViewCreated resets the shared MainTabState and wires the presenter, adapter and
 * listeners, and onPageLazyStart finally attaches the adapter to the list. Page requests from the
 * adapter and retries from the empty view both go to the presenter, which answers through the
 * RecommendView callbacks. A SectionItem event restarts the list from the top, and onDestroyView
 * undoes the binding, the presenter attachment and the EventBus registration.
 */
package com.ll.llgame.module.main.view.fragment;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.InitManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.main.contract.RecommendContract;
import com.ll.llgame.module.main.model.GameListItem;
import com.ll.llgame.module.main.model.state.MainTabState;
import com.ll.llgame.module.main.presenter.ExchangePresenter;
import com.ll.llgame.module.main.view.adapter.ExchangeListAdapter;
import com.ll.llgame.module.main.view.widget.CommonBanner;
import com.ll.llgame.module.main.view.widget.ExchangeOfficialRecommendView;
import com.ll.llgame.module.main.view.widget.ExchangeSortTitle;
import com.ll.llgame.module.main.view.widget.SortPopupWindow;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.SaleItemProto;
import com.proto.model.net.ActivityView;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainExchangeFragment extends BasePageFragment implements RecommendContract.RecommendView {
    @BindView(R.id.fragment_exchange_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_exchange_sort_title)
    ExchangeSortTitle mSortTitle;
    @BindView(R.id.fragment_exchange_app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.fragment_exchange_official_recommend)
    ExchangeOfficialRecommendView mOfficialRecommendView;
    @BindView(R.id.fragment_exchange_banner)
    CommonBanner mExchangeBanner;

    private ExchangeListAdapter exchangeAdapter;
    /**
     * Empty-state view for the list. Its retry callback reloads the first page.
     */
    private b_2 emptyView;

    private RecommendContract.RecommendPresenter presenter;

    /**
     * The last callback handed over by the adapter's page request, reused by the empty view's
     * retry.
     */
    private e lastSelectedItem;
    private SortPopupWindow sortPopup;
    /**
     * Created on the first refresh event and reused afterwards.
     */
    private Dialog loadingDialog;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_exchange, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This registration pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onPageLazyStart() {
        super.onPageLazyStart();
        // The adapter is built in onViewCreated but only attached here, so page loading waits
        // until the page first starts.
        mRecyclerView.setAdapter(exchangeAdapter);
    }

    private void initData() {
        // Reset first so the presenter and listeners start from a clean tab state.
        MainTabState.getInstance().reset();
        // The presenter is set up before the list because the adapter and empty-view callbacks
        // call into it.
        setupPresenter();
        setupRecyclerView();
        setupSortTitleListeners();
    }

    private void setupRecyclerView() {
        emptyView = new b_2();
        emptyView.a(getContext());
        emptyView.a("暂时还没有商品哦~");
        emptyView.a(1);
        emptyView.a(new b_2.a_2() {
            @Override
            public void a(int type) {
                // Only types 3 and 4 trigger a retry. It reloads page 0 with size 15 using the
                // last stored callback and refetches the official recommendation.
                if (type == 4 || type == 3) {
                    emptyView.a(1);
                    presenter.loadPage(0, 15, lastSelectedItem);
                    presenter.loadOfficialRecommend();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration());

        exchangeAdapter = new ExchangeListAdapter();
        exchangeAdapter.a(emptyView);
        exchangeAdapter.a(new f<c_2>() {
            @Override
            public void a(int pageIndex, int pageSize, e callback) {
                // Stored so a later retry from the empty view can reuse it.
                lastSelectedItem = callback;
                presenter.loadPage(pageIndex, pageSize, callback);
                // presenter.loadOfficialRecommend() follows only a first-page request, never a later page.
                if (pageIndex == 0) {
                    presenter.loadOfficialRecommend();
                }
            }
        });
        mSortTitle.setBackgroundColor(getResources().getColor(R.color.common_gray_bg));
        setupBanner();
        setupSortPopup();

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollRange = appBarLayout.getTotalScrollRange();
                // The bar counts as fully collapsed when the offset magnitude equals the scroll
                // range, e.g. range 300 and offset -300. The title then gets a white background
                // and size 14; otherwise it gets grey with size 19.
                if (Math.abs(verticalOffset) == scrollRange) {
                    mSortTitle.setBackgroundColor(0xffffffff);
                    mSortTitle.setSortTitleTypeSize(14);
                } else {
                    mSortTitle.setBackgroundColor(getResources().getColor(R.color.common_gray_bg));
                    mSortTitle.setSortTitleTypeSize(19);
                }
            }
        });
    }

    private void setupBanner() {
        // Shown only when the extra ad list exists and is non-empty, with 15 dp padding on both
        // sides.
        if (InitManager.extraAds != null && !InitManager.extraAds.isEmpty()) {
            mExchangeBanner.setData(new GameListItem().setGames(InitManager.extraAds)
                    .setLeftPadding(ScreenUtils.dpToPxInt(getContext(), 15))
                    .setRightPadding(ScreenUtils.dpToPxInt(getContext(), 15)));
            mExchangeBanner.setVisibility(View.VISIBLE);
        } else {
            mExchangeBanner.setVisibility(View.GONE);
        }

    }

    private void setupSortPopup() {
        sortPopup = new SortPopupWindow();
        sortPopup.show();
    }

    private void setupPresenter() {
        presenter = new ExchangePresenter();
        presenter.attachView(this);
    }

    private void setupSortTitleListeners() {
        mSortTitle.setSortTypeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortPopup(view);
            }
        });
        mSortTitle.setSortSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view must be an EditText or the cast throws. The trimmed text is set
                // as the tab title, then notifyChanged is called before the event is reported.
                String textName = ((EditText) view).getText().toString().trim();
                MainTabState.getInstance().setTabTitle(textName);
                MainTabState.getInstance().notifyChanged();

                DataReport.getInstance().newEvent()
                        .addParam("name", textName)
                        .report(2907);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll callbacks that arrive while the list is idle, such as from a programmatic
                // scroll, post nothing.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    //不在滚动时
                    return;
                }

                // A negative dy posts VideoItem. Zero or positive dy posts CouponItem.
                if (dy < 0) {
                    //向上滚动
                    EventBus.getDefault().post(new CommonData.VideoItem());
                } else {
                    //向下滚动
                    EventBus.getDefault().post(new CommonData.CouponItem());
                }
            }
        });
    }

    @Override
    public void showError(String key) {
        mSortTitle.setSearchKey(key);
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    @Override
    public void showItems(List<SaleItemProto.ExchangeGoodsInfo> items) {
        if( mOfficialRecommendView != null ){
            mOfficialRecommendView.setVisibility(View.VISIBLE );
            mOfficialRecommendView.setData(items);
        }
    }

    @Override
    public void hideLoading() {
        if( mOfficialRecommendView != null ){
            mOfficialRecommendView.setVisibility(View.GONE);
        }
    }

    @Override
    public ActivityView getRequest() {
        // The fragment itself is returned as the ActivityView.
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings, presenter and EventBus are torn down in this order. Unregistering stops later
        // SectionItem events from touching cleared views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }

        EventBus.getDefault().unregister(this);
    }

    private void showSortPopup(View anchor) {
        // Example: an anchor 200 px wide at 2x density gives an x offset of 100 - 31 = 69 px and
        // lifts the popup 18 px.
        sortPopup.showAsDropDown(anchor, anchor.getWidth() / 2 - ScreenUtils.dpToPxInt(getContext(), 15.5f), -ScreenUtils.dpToPxInt(getContext(), 9.0f));
    }

    /**
     * Spaces the list items: the first item gets 6 dp above and 10 dp below, and every other item
     * gets 10 dp below.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            // Here i is the index among the visible child views, not the adapter position, so the
            // 6 dp height applies to whichever child comes first on screen.
            int itemCount = parent.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                // The rectangle spans the child's width including its side margins and starts just
                // below its bottom margin.
                int top = child.getBottom() + params.bottomMargin;
                int right = child.getRight() + params.rightMargin;
                int bottom = ScreenUtils.dpToPxInt(AppContext.getContext(), i == 0? 6: 10) + top;
                Paint paint = new Paint();
                paint.setColor(0x00000000);
                c.drawRect(left, top, right, bottom, paint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            // Views without an adapter position, such as ones being removed, get no offset.
            if (itemPosition < 0) {
                return;
            }

            if( itemPosition == 0 ){
                outRect.set(0, ScreenUtils.dpToPxInt(AppContext.getContext(), 6), 0, ScreenUtils.dpToPxInt(AppContext.getContext(), 10));
            }else{
                outRect.set(0, 0, 0, ScreenUtils.dpToPxInt(AppContext.getContext(), 10));
            }
        }
    }

    /**
     * Expands the app bar by resetting its behavior's offset to zero, then jumps the list to its
     * first item.
     */
    private void scrollToTop() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExchangeListEvent(CommonData.SectionItem item) {
        if (item == null) {
            return;
        }

        // If the adapter does not exist yet, only the sort title is synced.
        if (exchangeAdapter != null) {
            if (loadingDialog == null) {
                // The dialog is created from the current activity on first use and only shown
                // again after that.
                loadingDialog = DialogHelper.showLoadingDialog(ActivityTracker.getInstance().getCurrentActivity());
            } else {
                loadingDialog.show();
            }
            exchangeAdapter.q();
            scrollToTop();
        }
        if (mSortTitle != null) {
            // The sort type follows the tab index held in MainTabState.
            mSortTitle.setSortType(MainTabState.getInstance().getTabIndex());
        }
    }
}
