/*
 * Shows a vertical list loaded through a MinePresenter over a background image and a top bar. The
 * scroll listener moves the background with the list and derives the top bar's background alpha
 * from that offset. User-state changes and EventBus events call back into the adapter or the top
 * bar. Registrations made in onCreateView are undone in onDestroyView, while delayed posts and
 * view bindings are released in onDestroy.
 */
package com.ll.llgame.module.main.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.proto.model.net.ActivityView;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.main.contract.CategoryContract;
import com.ll.llgame.module.main.presenter.MinePresenter;
import com.ll.llgame.module.main.view.adapter.MineMultiAdapter;
import com.ll.llgame.module.main.view.widget.MineTopBar;
import com.garrofen.utils.ViewUtils;
import com.garrofen.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMineFragment extends BasePageFragment implements UserStateListener, CategoryContract.CategoryView {

    private CategoryContract.CategoryPresenter presenter;

    @BindView(R.id.mine_iv_bg)
    ImageView mIvBg;
    @BindView(R.id.mine_recycler_view)
    RecyclerView mMineRecyclerView;
    @BindView(R.id.mine_top_bar)
    MineTopBar mMineTopBar;
    private MineMultiAdapter mineAdapter;
    /**
     * Records whether this fragment last asked the top bar to show or hide user info, so repeated
     * ExpandFlag events don't repeat the call.
     */
    private boolean topBarUserShown;
    private Unbinder unbinder;

    /**
     * Main-thread handler for the delayed adapter calls; its pending posts are dropped in
     * onDestroy.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Top bar height, measured once in onViewCreated; the scroll listener divides by it to turn
     * the background offset into an alpha.
     */
    private float topBarHeight = 0;
    /**
     * When true, the next scroll callback is skipped entirely, including the background move, and
     * the flag resets.
     */
    private boolean ignoreScroll = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_main_mine, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Both registrations are undone by the matching unregister calls in onDestroyView.
        UserCenterEngine.getInstance().addUserStateListener(this);
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before the adapter is built, so the adapter's callback finds
        // it non-null; the scroll listener is added last.
        measureTopBar();
        initPresenter();
        initRecyclerView();
        initScrollListener();
    }

    private void measureTopBar() {
        topBarHeight = ViewUtils.getViewHeight(mMineTopBar);
    }

    private void initPresenter() {
        presenter = new MinePresenter();
        presenter.attachView(this);
    }

    private void initRecyclerView() {
        if (mMineRecyclerView != null) {
            mMineRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            com.chad.library.a.a.d.b_2 emptyViewConfig = new com.chad.library.a.a.d.b_2();
            emptyViewConfig.a(getContext());
            mineAdapter = new MineMultiAdapter();
            mineAdapter.b(false);
            mineAdapter.a(emptyViewConfig);
            // Ignores the page values: each invocation restarts the presenter and hands it the
            // result callback.
            mineAdapter.a(new f<com.chad.library.a.a.c.c_2>() {
                @Override
                public void a(int page, int pageItemCount,
                        com.chad.library.a.a.e<com.chad.library.a.a.c.c_2> callback) {
                    if (presenter != null) {
                        presenter.start();
                        presenter.setItems(callback);
                    }
                }
            });
            mMineRecyclerView.setAdapter(mineAdapter);
        }
    }

    @Override
    public void onPageLazyStart() {
        super.onPageLazyStart();
    }

    @Override
    public void onStateChanged(int state) {
        // Only states 1 and 2 trigger the adapter's i() and q() pair; other states are ignored, as
        // is any call made before the adapter exists.
        if (state == 1 || state == 2) {
            if (mineAdapter != null) {
                mineAdapter.i();
                mineAdapter.q();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserCenterEngine.getInstance().removeUserStateListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public ActivityView getRequest() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeSuccess(CommonData.TaskItem taskItem) {
        // Waits 2000 ms before calling the adapter's q(); posting on mainHandler lets onDestroy
        // cancel it.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mineAdapter.q();
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserData(CommonData.GameTag gameTag) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mineAdapter.q();
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTopBarUserView(CommonData.ExpandFlag expandFlag) {
        // The condition reduces to expanded != user-info-visible, for example expanded with the
        // info hidden or collapsed with it shown; when the two already agree, nothing happens.
        if (expandFlag != null && (!expandFlag.isExpanded() || !mMineTopBar.isUserInfoVisible())
                && (expandFlag.isExpanded() || mMineTopBar.isUserInfoVisible())) {
            if (expandFlag.isExpanded()) {
                if (!topBarUserShown) {
                    mMineTopBar.refreshUserInfo();
                    topBarUserShown = true;
                }
            } else {
                if (topBarUserShown) {
                    mMineTopBar.hideUserInfo();
                    topBarUserShown = false;
                }
            }
        }
    }

    private void initScrollListener() {
        mMineRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (ignoreScroll) {
                    ignoreScroll = false;
                    return;
                }

                // Direction events are posted only while the list is dragged or settling: dy < 0
                // posts a VideoItem, and any other dy, including 0, posts a CouponItem.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    if (dy < 0) {
                        EventBus.getDefault().post(new CommonData.VideoItem());
                    } else {
                        EventBus.getDefault().post(new CommonData.CouponItem());
                    }
                }

                // The background is shifted by -dy on each callback, so it tracks the list content
                // and its Y accumulates the total scroll.
                mIvBg.setY(mIvBg.getY() - dy);
                float mIvBgY = mIvBg.getY();
                if (mIvBgY < 0) {
                    // Alpha is the upward offset over the top bar height, e.g. y = -60 with a 120
                    // px bar gives 0.5; at y >= 0 it is set to 0.
                    float alpha = Math.abs(mIvBgY) / topBarHeight;
                    Logger.debug("MineFragment", "alpha ： " + alpha);
                    mMineTopBar.setBackgroundAlpha(alpha);
                } else {
                    mMineTopBar.setBackgroundAlpha(0);
                }
            }
        });
    }
}
