/*
 * Highlight tab listing activity notices. ActivityNoticeAdapter pages come from a
 * GameDetailUserListPresenter, which is built with this view and given the game data. Tapping an
 * item opens its URL in a web view and reports the item's title and notice id through DataReport.
 * This tab has no EventBus or user-state hooks, and refresh does nothing.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.a.a.e;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_detail.adapter.ActivityNoticeAdapter;
import com.ll.llgame.module.game_detail.adapter.item.ItemWithInfo;
import com.ll.llgame.module.game_detail.contract.ReplyContract;
import com.ll.llgame.module.game_detail.presenter.GameDetailUserListPresenter;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;
import com.veltevio.datareport.DataReport;

public class GameDetailSubHighlightFragment extends GameDetailSubBaseFragment implements ReplyContract.ReplyView {
    private ActivityNoticeAdapter adapter;
    private ReplyContract.ReplyPresenter presenter;
    private RecyclerView.ItemDecoration itemDecoration;

    public GameDetailSubHighlightFragment() {
        adapter = new ActivityNoticeAdapter();

        // The click listener is set once per instance. It reads the item at the clicked position
        // from adapter.j() and casts it, so every item in that list must be an ItemWithInfo.
        adapter.a(new com.chad.library.a.a.c_2.b_2() {
            @Override
            public void a(com.chad.library.a.a.c_2 adapter, View view, int position) {
                // This parameter hides the field of the same name, so the check applies to the
                // adapter passed into the callback.
                if (adapter == null) {
                    return;
                }

                ItemWithInfo item = (ItemWithInfo) adapter.j().get(position);
                String url = item.getInfo().getUrl();
                ViewJumpManager.openWebView(getContext(), "活动详情", url);
                DataReport.getInstance().newEvent()
                        .put("title", item.getInfo().getTitle())
                        .put("noticeID", String.valueOf(item.getInfo().getNoticeId()))
                        .send(1755);
            }
        });
    }

    @Override
    protected void loadData(int page, int pageSize, e callback) {
        // Precondition: initPresenter must already have run, because presenter is used here
        // without a null check.
        presenter.loadReplies(page, pageSize, callback);
    }

    @Override
    protected com.chad.library.a.a.c_2 getAdapter() {
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();

        itemDecoration = new SpacingItemDecoration(getContext());
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initPresenter() {
        // The view is passed through the constructor here instead of through attachView.
        presenter = new GameDetailUserListPresenter(this);
        presenter.sendReply(softData);
    }

    @Override
    protected CharSequence getEmptyText() {
        return "精彩内容，敬请期待";
    }

    @Override
    public void refresh() {

    }
}
