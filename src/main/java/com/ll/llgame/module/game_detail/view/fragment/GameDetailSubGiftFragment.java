/*
 * Gift list tab: GameGiftAdapter pages are loaded by a GameDetailGiftPresenter that is given the
 * game data. The presenter drives the header. showNotice fills the title widget with a title, a
 * left button that opens the user's gift list and a right button that opens feedback, and
 * hideNotice hides the widget. A UserCenterEngine listener added at lazy start calls q on the
 * adapter for every state value; it is removed in both onDestroyView and onDestroy.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.view.View;

import com.chad.library.a.a.e;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_detail.adapter.GameGiftAdapter;
import com.ll.llgame.module.game_detail.contract.NoticeContract;
import com.ll.llgame.module.game_detail.presenter.GameDetailGiftPresenter;
import com.garrofen.utils.AppContext;

public class GameDetailSubGiftFragment extends GameDetailSubBaseFragment implements UserStateListener,
        NoticeContract.NoticeView {
    /**
     * Created in the constructor, so it survives view recreation for this instance.
     */
    private GameGiftAdapter adapter;
    private NoticeContract.NoticePresenter presenter;

    public GameDetailSubGiftFragment() {
        adapter = new GameGiftAdapter();
    }

    @Override
    public void loadData(int page, int pageSize, e callback) {
        // Before initPresenter runs, the request is dropped and the callback is never invoked.
        if(presenter != null){
            presenter.loadPage(page, pageSize, callback);
        }
    }

    @Override
    public com.chad.library.a.a.c_2 getAdapter() {
        return adapter;
    }

    @Override
    protected CharSequence getEmptyText() {
        return "暂无礼包，可在右上方提交反馈\n我们会第一时间处理您的问题哦~";
    }

    @Override
    public void onDestroyView() {
        // Views are unbound by super, so the presenter call below must not lead to showNotice or
        // hideNotice on the nulled title widget.
        super.onDestroyView();
        UserCenterEngine.getInstance().removeUserStateListener(this);

        if(presenter != null){
            presenter.loadNotices();
        }
    }

    @Override
    public void onPageLazyStart() {
        super.onPageLazyStart();
        UserCenterEngine.getInstance().addUserStateListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new GameDetailGiftPresenter();
        presenter.attachView(this);
        presenter.sendNotice(softData);
    }

    @Override
    public void showNotice() {
        mNoDataTitle.setTitle("游戏礼包");
        mNoDataTitle.setLeftButton("我的礼包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation uses AppContext's current context rather than this fragment's
                // context.
                ViewJumpManager.openMyGift(AppContext.getCurrentContext());
            }
        });
        mNoDataTitle.setRightButton("反馈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewJumpManager.openFeedback(AppContext.getCurrentContext());
            }
        });
        mNoDataTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotice() {
        mNoDataTitle.setVisibility(View.GONE);
    }

    @Override
    public void onStateChanged(int state) {
        // Unlike the comment tab, no state value is filtered out here.
        adapter.q();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserCenterEngine.getInstance().removeUserStateListener(this);
    }
}
