/*
 * Shows the user's reminder list for the server type passed in the intent extra
 * INTENT_SERVER_TYPE. prepareMainView reads that extra, builds the presenter and registers the
 * activity as its ActivityProvider. createMainView then hands that presenter to the
 * CommonPagerView builder. Tapping an item's status view cancels the reminder through the
 * presenter when its status is 1, and tapping the item itself opens the game's detail screen.
 */
package com.ll.llgame.module.open.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.a.a.c_2;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.open.host.OpenGameActivityHost;
import com.ll.llgame.module.open.item.OpenGameNotificationItem;
import com.ll.llgame.module.open.presenter.OpenGameNotificationPresenter;
import com.ll.llgame.module.open.view.adapter.OpenGameNotificationAdapter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.activity.SingleRecyclerViewActivity;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;
import com.ll.llgame.view.widget.pager.CommonPagerView;

public class OpenGameNotificationActivity extends SingleRecyclerViewActivity implements OpenGameActivityHost.ActivityProvider {
    private OpenGameNotificationPresenter presenter;
    private int serverType;

    @Override
    public CommonPagerView createMainView() {
        com.chad.library.a.a.d.b_2 emptyViewConfig = new com.chad.library.a.a.d.b_2();
        emptyViewConfig.a(this);
        emptyViewConfig.a("您还没有设置提醒哦~");

        // presenter must already exist here, since the builder takes it directly; it is created in
        // prepareMainView.
        CommonPagerView commonPagerView = new CommonPagerView.Builder(this, presenter, OpenGameNotificationAdapter.class)
                .setLayoutManager(new LinearLayoutManager(this))
                .setLoadMoreView(emptyViewConfig)
                .setBackgroundColor(getResources().getColor(R.color.dark_bg))
                .setItemDecoration(new SpacingItemDecoration(this))
                .setLoadMoreListener(new c_2.a_2() {
                    @Override
                    public void a(c_2 baseQuickAdapter, View view, int position) {
                        // The cast holds because the presenter fills the list only with
                        // OpenGameNotificationItem entries.
                        OpenGameNotificationItem item = (OpenGameNotificationItem) baseQuickAdapter.j().get(position);

                        switch (view.getId()) {
                            case R.id.tv_my_notification_status:
                                // Only status 1 can be cancelled; a tap at any other status does
                                // nothing.
                                if (item.getStatus() == 1) {
                                    presenter.cancelNotification(item);
                                }
                                break;
                        }
                    }
                })
                .setItemListener(new c_2.b_2() {
                    @Override
                    public void a(c_2 baseQuickAdapter, View view, int position) {
                        OpenGameNotificationItem item = (OpenGameNotificationItem) baseQuickAdapter.j().get(position);
                        // The detail screen is opened with the app name, package name and id from
                        // the record's game info.
                        ViewJumpManager.openGameDetail(OpenGameNotificationActivity.this, item.getNotification().getGameInfo().getBase().getAppName(), item.getNotification().getGameInfo().getBase().getPackageName(), item.getNotification().getGameInfo().getId());
                    }
                })
                .build();
        return commonPagerView;
    }

    @Override
    protected void prepareMainView() {
        Intent intent = getIntent();
        // A missing extra fails fast with IllegalArgumentException, so the default 1 below is
        // never used.
        if (intent == null || !intent.hasExtra("INTENT_SERVER_TYPE")) {
            throw new IllegalArgumentException("server type has not found");
        }

        serverType = intent.getIntExtra("INTENT_SERVER_TYPE", 1);
        presenter = new OpenGameNotificationPresenter(serverType);
        // The presenter needs this provider for its loading and login dialogs.
        presenter.setActivityProvider(this);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.my_notification_title);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }
}
