/*
 * Account trade tab: AccountAdapter pages are loaded by a GameDetailSalePresenter given the game
 * data, and the presenter calls showState or showEmpty to set up or hide the header above the
 * list. showState uses the two flags to choose between a sell button and a recycle button, sends
 * DataReport events on some clicks and whenever recycling is shown, and removes the spacing
 * divider that initView added. A SectionItem event on the EventBus calls q on the adapter. Because
 * the click handlers read softData, it must be non-null whenever the header is shown.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.a.a.e;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.game_detail.adapter.AccountAdapter;
import com.ll.llgame.module.game_detail.contract.CommentContract;
import com.ll.llgame.module.game_detail.presenter.GameDetailSalePresenter;
import com.ll.llgame.view.widget.decoration.DividerDecoration;
import com.veltevio.datareport.DataReport;
import com.garrofen.utils.AppContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDetailSubTradeFragment extends GameDetailSubBaseFragment implements CommentContract.CommentView {
    private AccountAdapter adapter;

    /**
     * Kept as a field so showState can remove the same instance that initView added.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    private CommentContract.CommentPresenter presenter;

    public GameDetailSubTradeFragment() {
        adapter = new AccountAdapter();
        // Registered in the constructor and unregistered in onDestroyView; initView registers again
        // when the view of the same instance is recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Same guard as the comment tab: it registers again only after onDestroyView has
        // unregistered this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A transparent divider of size 10 below each item acts purely as a gap between items.
        itemDecoration = new DividerDecoration
                .Builder(getContext())
                .setSize(10)
                .setPlacement(DividerDecoration.DividerPlacement.BOTTOM)
                .setColor(Color.TRANSPARENT)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public com.chad.library.a.a.c_2 getAdapter() {
        return adapter;
    }

    @Override
    protected void initPresenter() {
        presenter = new GameDetailSalePresenter();
        presenter.attachView(this);
        presenter.sendComment(softData);
    }

    @Override
    public void loadData(int page, int pageSize, e callback) {
        if (presenter != null) {
            presenter.loadPage(page, pageSize, callback);
        }
    }

    @Override
    protected CharSequence getEmptyText() {
        return "暂时还没有商品哦~";
    }

    @Override
    public void onDestroyView() {
        // super nulls mRecyclerView and mNoDataTitle, so the presenter must not call showState or
        // showEmpty synchronously from here.
        super.onDestroyView();

        if (presenter != null) {
            presenter.loadComments();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showState(boolean showSell, boolean showRecycle) {
        mRecyclerView.removeItemDecoration(itemDecoration);
        mNoDataTitle.setTitle("小号交易");
        // Branch table: both flags put sell on the left and recycle on the right; sell alone or
        // recycle alone takes the left button; with neither flag set no button is set, but the
        // title and visibility are still applied.
        if (showSell && showRecycle) {
            mNoDataTitle.setLeftButton("卖号", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewJumpManager.openAccountSale(softData.getId());
                    DataReport
                            .getInstance()
                            .newEvent()
                            .put("appName", softData.getBase().getAppName())
                            .put("pkgName", softData.getBase().getPackageName())
                            .send(1745);
                }
            });
            // The label percentage is the ratio times 100, truncated to an int, so a ratio of
            // 0.357 gives 35.7 and then 35.
            mNoDataTitle.setRightButton(AppContext.getContext()
                            .getString(R.string.game_detail_sub_recycle_title,
                                    (int) (softData.getRecycleInfo().getRatio() * 100)),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewJumpManager.openAccountRecycleByGame(
                                    softData.getId());
                        }
                    });
        } else if (showSell) {
            // Unlike the branch where both flags are set, a sell click here sends no report.
            mNoDataTitle.setLeftButton("卖号", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewJumpManager.openAccountSale(softData.getId());
                }
            });
        } else if (showRecycle) {
            // When recycling is the only option, it moves to the left button and reports the
            // click.
            mNoDataTitle.setLeftButton(AppContext.getContext()
                            .getString(R.string.game_detail_sub_recycle_title,
                                    (int) (softData.getRecycleInfo().getRatio() * 100)),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewJumpManager.openAccountRecycleByGame(softData.getId());
                            DataReport
                                    .getInstance()
                                    .newEvent()
                                    .put("appName", softData.getBase().getAppName())
                                    .put("pkgName", softData.getBase().getPackageName())
                                    .send(1747);
                        }
                    });
        }

        mNoDataTitle.setVisibility(View.VISIBLE);

        // Sent on every showState call with showRecycle set, whichever branch placed the recycle
        // button.
        if (showRecycle) {
            DataReport
                    .getInstance()
                    .newEvent()
                    .put("appName", softData.getBase().getAppName())
                    .put("pkgName", softData.getBase().getPackageName())
                    .send(1746);
        }
    }

    @Override
    public void showEmpty() {
        mNoDataTitle.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExchangeListEvent(CommonData.SectionItem event) {
        if (event == null) {
            return;
        }

        // The event can arrive while the adapter has no t() value yet, and q is skipped in that
        // case.
        if (getAdapter() == null || getAdapter().t() == null) {
            return;
        }

        getAdapter().q();
    }
}
