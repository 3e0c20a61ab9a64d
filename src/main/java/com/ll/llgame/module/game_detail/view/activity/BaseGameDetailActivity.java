/*
 * Builds the detail screen in code: a title bar, a bottom bar, a middle area with scrolling
 * sections above pinned tabs, and a status view over the middle. It then asks GameDetailPresenter
 * for the game. The first game that arrives fills the sections, bottom widget and tabs from the
 * subclass's TabProvider. Later arrivals only refresh the bottom widget. The presenter drives the
 * status view through onDestroy2, onStop2 and onLike, and EventBus events add or remove the
 * remind-me overlay. Lifecycle widgets are told to pause, handle back, or release.
 */
package com.ll.llgame.module.game_detail.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.proto.model.GameProto;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.game_detail.adapter.item.TabItem;
import com.ll.llgame.module.game_detail.contract.GameDetailContract;
import com.ll.llgame.module.game_detail.presenter.GameDetailPresenter;
import com.ll.llgame.module.game_detail.tab.TabProvider;
import com.ll.llgame.module.game_detail.widget.DetailWidgets;
import com.ll.llgame.module.game_detail.widget.server_voucher_discount.OpenServerRemindMeView;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 游戏详情页: asks for the game named by the intent (id, else package name), then shows the
 * sections, the tabs and the bottom bar that the subclass's TabProvider makes for it.
 */
public abstract class BaseGameDetailActivity extends BaseActivity
        implements GameDetailContract.Presenter, DetailWidgets.WidgetHost {

    /**
     * The root view of the page. Every later addView, including the remind-me overlay, goes into
     * it.
     */
    protected RelativeLayout mLayoutRoot;
    /**
     * Filled only on the first successful load. onPause, onBackPressed and onDestroy walk this
     * list.
     */
    protected List<DetailWidgets.SoftDataWidget> mContentViews = new ArrayList<>();
    /**
     * Null until the first success. Several methods use null here to mean the game is not loaded
     * yet.
     */
    protected GameProto.GameSoftData mGameInfo;
    /**
     * Starts from the intent and is replaced by the package name in each response.
     */
    protected String mPkgName;

    private GPGameTitleBar mTitleBar;
    private LinearLayout mContentLayout;
    private FrameLayout mBottomLayout;
    private TabIndicator mTabIndicator;
    private ViewPagerCompat mViewPager;
    /**
     * Covers the middle area. Taps on it request again only when its j() is 3 or 4, and onStop2
     * sets it to 4 when no game has loaded.
     */
    private com.chad.library.a.a.d.b_2 mStatusView;
    private DetailWidgets.BottomWidget mBottomWidget;
    /**
     * Non-null only while the overlay is shown. This keeps a second show event from stacking
     * another one.
     */
    private OpenServerRemindMeView mRemindMeView;
    private GameDetailPresenter mPresenter;
    /**
     * Cleared before the download click fires, so the automatic start happens at most once.
     */
    private boolean mStartWhenRequestSuccess;

    protected abstract TabProvider createPageFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPkgName = getIntent().getStringExtra("INTENT_KEY_PKG_NAME");
        mStartWhenRequestSuccess = getIntent().getBooleanExtra("INTENT_KEY_START_WHEN_REQUEST_SUCCESS", false);
        // openGameDetailAndStart puts the id as an int 0, the other openers as a long.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("INTENT_KEY_ID");
        long appId = id instanceof Number ? ((Number) id).longValue() : 0;

        // Must run before the title bar is used below, because initAdapter is what creates
        // mTitleBar.
        initAdapter();
        String appName = getIntent().getStringExtra("INTENT_KEY_APP_NAME");
        mTitleBar.setTitle(appName == null ? "" : appName);
        mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered after the layout exists, since the handlers add views to mLayoutRoot.
        EventBus.getDefault().register(this);

        // The presenter receives the package name, or an empty string when it is null, and the id
        // from the intent before the first request. The id is 0 when absent.
        mPresenter = new GameDetailPresenter(this);
        mPresenter.onShare(mPkgName == null ? "" : mPkgName);
        mPresenter.onDeleteComment(appId);
        requestGameInfo();
    }

    /**
     * Builds the page: title bar on top, bottom bar below, and between them the sections that
     * scroll away above the pinned tabs and their pager; the status view covers the middle.
     */
    protected void initAdapter() {
        // -1 and -2 in the LayoutParams below are MATCH_PARENT and WRAP_CONTENT.
        mLayoutRoot = new RelativeLayout(this);
        setContentView(mLayoutRoot);

        mTitleBar = new GPGameTitleBar(this);
        // Generated ids let the RelativeLayout rules in middleParams refer to the title and bottom
        // views.
        mTitleBar.setId(View.generateViewId());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mLayoutRoot.addView(mTitleBar, titleParams);

        mBottomLayout = new FrameLayout(this);
        mBottomLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(-1, -2);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayoutRoot.addView(mBottomLayout, bottomParams);

        CoordinatorLayout coordinatorLayout = new CoordinatorLayout(this);
        AppBarLayout appBarLayout = new AppBarLayout(this);
        mContentLayout = new LinearLayout(this);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        AppBarLayout.LayoutParams contentParams = new AppBarLayout.LayoutParams(-1, -2);
        // Only the section block gets the scroll flag, so it scrolls away while the tab indicator
        // under it stays pinned.
        contentParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBarLayout.addView(mContentLayout, contentParams);
        mTabIndicator = new TabIndicator(this);
        appBarLayout.addView(mTabIndicator, new AppBarLayout.LayoutParams(-1, -2));
        coordinatorLayout.addView(appBarLayout, new CoordinatorLayout.LayoutParams(-1, -2));
        mViewPager = new ViewPagerCompat(this);
        mViewPager.setId(View.generateViewId());
        CoordinatorLayout.LayoutParams pagerParams = new CoordinatorLayout.LayoutParams(-1, -1);
        // ScrollingViewBehavior places the pager below the app bar and lets its scrolling move the
        // app bar.
        pagerParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        coordinatorLayout.addView(mViewPager, pagerParams);
        // middleParams reads the ids of mTitleBar and mBottomLayout, so both must be created
        // before this call.
        mLayoutRoot.addView(coordinatorLayout, middleParams());

        mStatusView = new com.chad.library.a.a.d.b_2().a(this);
        mStatusView.k().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatusView.j() == 3 || mStatusView.j() == 4) {
                    requestGameInfo();
                }
            }
        });
        // Added after the coordinator, so the status view draws over the middle content.
        mLayoutRoot.addView(mStatusView.k(), middleParams());
    }

    private RelativeLayout.LayoutParams middleParams() {
        // Each call returns new params. A params object belongs to one view, which is why the
        // coordinator and the status view each get their own.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.BELOW, mTitleBar.getId());
        params.addRule(RelativeLayout.ABOVE, mBottomLayout.getId());
        return params;
    }

    private void requestGameInfo() {
        // The status view is set to 1 before asking the presenter. A tap in state 3 or 4 leads
        // back here.
        mStatusView.a(1);
        mPresenter.onRefresh();
    }

    /**
     * Fills the page once, from the first game that arrives.
     */
    public void onRequestSuccess(GameProto.GameSoftData softData) {
        // Decided before mGameInfo is overwritten. Only a null previous value counts as the first
        // time.
        boolean firstTime = mGameInfo == null;
        mGameInfo = softData;
        mPkgName = softData.getBase().getPackageName();
        // A repeat answer updates the stored game and package name, then only the bottom widget.
        // The sections and tabs stay as first built.
        if (!firstTime) {
            refreshBottomView();
            return;
        }
        mTitleBar.setTitle(softData.getBase().getAppName());
        TabProvider provider = createPageFactory();

        // Each widget gets its host before it is added and its data after it is added. The widgets
        // are then kept for the lifecycle calls.
        for (DetailWidgets.SoftDataWidget widget : provider.createTabItems(this, softData)) {
            widget.setHost(this);
            mContentLayout.addView(widget.getView(), widget.getViewLayoutParams());
            widget.setSoftData(softData);
            mContentViews.add(widget);
        }

        // The bottom widget follows the same order as the sections: host, then view, then data.
        mBottomWidget = provider.createIndicator(this, softData);
        mBottomWidget.setHost(this);
        mBottomLayout.addView(mBottomWidget.getView(), new FrameLayout.LayoutParams(-1, -2));
        mBottomWidget.setSoftData(softData);

        // Tabs are shown in the order of their positions.
        List<TabItem> tabItems = new ArrayList<>(provider.createTabs(softData));
        // Sorted ascending by position, so a tab at position 0 comes before one at position 2.
        Collections.sort(tabItems, new Comparator<TabItem>() {
            @Override
            public int compare(TabItem a, TabItem b) {
                return a.getPosition() - b.getPosition();
            }
        });
        List<TabIndicator.TabInfo> tabs = new ArrayList<>();
        for (TabItem tabItem : tabItems) {
            // Tab items with a null tab are dropped, so the tab count can be lower than the item
            // count.
            if (tabItem.getTab() != null) {
                tabs.add(tabItem.getTab());
            }
        }
        // Sets the limit to the tab count, which keeps every page alive. For example, 3 tabs give
        // a limit of 3.
        mViewPager.setOffscreenPageLimit(tabs.size());
        // Opens on the tab the intent asks for, else on the first one.
        mTabIndicator.setupTabs(getIntent().getIntExtra("INTENT_KEY_TAB", -1), tabs, mViewPager, this);

        // Only on the first load, and only when the intent asked for it.
        if (mStartWhenRequestSuccess) {
            mStartWhenRequestSuccess = false;
            mBottomWidget.performDownloadClick();
        }
    }

    public void onRequestFail() {
    }

    /**
     * Shows the current download state of the game again.
     */
    public void refreshBottomView() {
        // Does nothing before the first load, when neither the game nor the widget exists yet.
        if (mBottomWidget != null && mGameInfo != null) {
            mBottomWidget.setSoftData(mGameInfo);
        }
    }

    @Override
    public void onReply(GameProto.GameSoftData item) {
        // Every game the presenter delivers goes through onRequestSuccess, so the first-time rule
        // applies to it as well.
        onRequestSuccess(item);
    }

    @Override
    public void onDestroy2() {
        // Hides the status view so the loaded content underneath can be seen.
        mStatusView.i();
        mStatusView.k().setVisibility(View.GONE);
    }

    @Override
    public void start() {
        // Forwards to onRequestFail, which subclasses can override.
        onRequestFail();
    }

    @Override
    public void onStop2() {
        // With no game yet, the status view goes to 4, which makes a tap on it retry. Once a game
        // is shown, it is hidden instead.
        if (mGameInfo == null) {
            mStatusView.a(4);
        } else {
            onDestroy2();
        }
    }

    @Override
    public void onLike() {
        mStatusView.a(2);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowOpenServerRemindMeEvent(CommonData.AdSlot event) {
        // Ignored before the game loads, since the overlay needs its id and name. Also ignored
        // while an overlay is already shown.
        if (event == null || mGameInfo == null || mRemindMeView != null) {
            return;
        }
        // Added last and full size to the root, so the overlay covers the whole page.
        mRemindMeView = new OpenServerRemindMeView(this);
        mRemindMeView.bindGame(mGameInfo.getId(), mGameInfo.getBase().getAppName());
        mLayoutRoot.addView(mRemindMeView, new ViewGroup.LayoutParams(-1, -1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseOpenServerRemindMeEvent(CommonData.SearchHint event) {
        if (mRemindMeView != null) {
            // Clearing the field lets a later show event create a new overlay.
            mLayoutRoot.removeView(mRemindMeView);
            mRemindMeView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only widgets that implement LifecycleWidget are told to pause their video.
        for (DetailWidgets.SoftDataWidget widget : mContentViews) {
            if (widget instanceof DetailWidgets.LifecycleWidget) {
                ((DetailWidgets.LifecycleWidget) widget).pauseVideo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first widget that returns true consumes the back press, and the activity stays open.
        for (DetailWidgets.SoftDataWidget widget : mContentViews) {
            if (widget instanceof DetailWidgets.LifecycleWidget
                    && ((DetailWidgets.LifecycleWidget) widget).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no event handler runs while the widgets release their video.
        EventBus.getDefault().unregister(this);
        for (DetailWidgets.SoftDataWidget widget : mContentViews) {
            if (widget instanceof DetailWidgets.LifecycleWidget) {
                ((DetailWidgets.LifecycleWidget) widget).releaseVideo();
            }
        }
        super.onDestroy();
    }
}
