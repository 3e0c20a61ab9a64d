/*
 * Comment list tab: GameDetailAdapter pages come from a GameDetailCommentPresenter that is given
 * the game data and serves them through loadLikes. The list is refreshed in two cases: on
 * GroupMarker events delivered on the main thread, and on user state values 1 or 2 from
 * UserCenterEngine. The user listener is added at lazy start, and both the listener and the
 * EventBus subscription are dropped in onDestroyView.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import com.chad.library.a.a.e;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.game_detail.adapter.GameDetailAdapter;
import com.ll.llgame.module.game_detail.contract.LikeContract;
import com.ll.llgame.module.game_detail.presenter.GameDetailCommentPresenter;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDetailSubCommentFragment extends GameDetailSubBaseFragment implements UserStateListener,
        LikeContract.LikeView {

    /**
     * Created once per instance, so the same adapter is set on each new RecyclerView after the
     * view is recreated.
     */
    private GameDetailAdapter adapter;
    private LikeContract.LikePresenter presenter;

    public GameDetailSubCommentFragment() {
        adapter = new GameDetailAdapter();
        // Registered in the constructor and again in initView when a view is recreated for the
        // same instance after onDestroyView unregistered it.
        EventBus.getDefault().register(this);
    }

    @Override
    public com.chad.library.a.a.c_2 getAdapter() {
        return adapter;
    }

    @Override
    protected void initPresenter() {
        presenter = new GameDetailCommentPresenter();
        presenter.attachView(this);
        // softData can be null here when the arguments were missing.
        presenter.likeItem(softData);
    }

    @Override
    public void loadData(int page, int pageSize, e callback) {
        presenter.loadLikes(page, pageSize, callback);
    }

    @Override
    protected void initView() {
        super.initView();

        mRecyclerView.addItemDecoration(new SpacingItemDecoration(getContext()));
        // EventBus throws when the same subscriber registers twice, so this only registers after
        // onDestroyView has unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Every other state value is ignored.
        if (state == 1
                || state == 2) {
            refreshList();
        }
    }

    @Override
    public void onDestroyView() {
        // super unbinds the views first, so mRecyclerView and mNoDataTitle are null for anything
        // triggered after this line.
        super.onDestroyView();
        if(presenter != null){
            presenter.like();
        }
        UserCenterEngine.getInstance().removeUserStateListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected CharSequence getEmptyText() {
        // Null keeps the provider's default empty text.
        return null;
    }

    @Override
    public void onPageLazyStart() {
        super.onPageLazyStart();

        UserCenterEngine.getInstance().addUserStateListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentSuccessEvent(CommonData.GroupMarker event) {
        if (event == null) {
            return;
        }

        refreshList();
    }

    public void refreshList() {
        // Also reachable from the user listener and from events, so it bails out when the adapter
        // or its t() result is null before calling q.
        if (getAdapter() == null || getAdapter().t() == null) {
            return;
        }

        getAdapter().q();
    }
}
