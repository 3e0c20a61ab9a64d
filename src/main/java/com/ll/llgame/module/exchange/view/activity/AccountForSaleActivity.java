/*
 * Builds a screen with a title bar and a list of sellable accounts whose pages come from
 * ExchangeAccountPresenter. The list's loader chooses between a single-account request and paged
 * requests, depending on whether an account id arrived in the intent. The activity is registered
 * on EventBus for its whole lifetime. A sell event carrying an app and its download task opens the
 * account info page.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.adapter.AccountRecycleAdapter;
import com.ll.llgame.module.exchange.contract.CancelContract;
import com.ll.llgame.module.exchange.presenter.ExchangeAccountPresenter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.garrofen.utils.storage.FavoriteUtils;
import com.proto.model.net.ActivityView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the user's game accounts that can be put on sale, grouped by game; the sell button of an
 * account opens the goods form. With INTENT_KEY_OF_SALE_ACCOUNT_ID only that game's group shows.
 */
public class AccountForSaleActivity extends BaseActivity implements CancelContract.View2 {

    private CancelContract.Presenter presenter;
    /**
     * -1 means no id was passed. Any other value, read once in onCreate, switches the loader to
     * cancelById for every page.
     */
    private long saleAccountId = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_for_sale);
        EventBus.getDefault().register(this);
        // Without extras the sentinel stays -1. With extras but no key, getLong also falls back to
        // -1.
        if (getIntent().getExtras() != null) {
            saleAccountId = getIntent().getExtras().getLong("INTENT_KEY_OF_SALE_ACCOUNT_ID", -1L);
        }

        GPGameTitleBar titleBar = findViewById(R.id.account_for_sale_title_bar);
        titleBar.setTitle("选择要出售的小号");
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The presenter must exist before the adapter's loader runs, because the loader calls it
        // for each page.
        presenter = new ExchangeAccountPresenter();
        presenter.attachView(this);

        // The empty-view config gets its context first, then the message shown when the list comes
        // back with no accounts.
        com.chad.library.a.a.d.b_2 emptyViewConfig = new com.chad.library.a.a.d.b_2();
        emptyViewConfig.a(this);
        emptyViewConfig.a("您暂时没有可出售的小号");
        AccountRecycleAdapter adapter = new AccountRecycleAdapter();
        adapter.c(false);
        adapter.a(emptyViewConfig);
        // The adapter calls this with a page number, a page size and a callback. The presenter
        // answers through the callback, so the presenter decides what ends up in the list.
        adapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int page, int pageSize, e<com.chad.library.a.a.c.c_2> callback) {
                // With an id, each page request goes to cancelById and page and pageSize are not
                // passed. Without one, page and pageSize go to cancelOrder.
                if (saleAccountId != -1L) {
                    presenter.cancelById(saleAccountId, callback);
                } else {
                    presenter.cancelOrder(page, pageSize, callback);
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.account_for_sale_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before unregistering from EventBus. Both undo the setup made
        // in onCreate.
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The first list with accounts shows how selling works, once.
     */
    @Override
    public void onDataChanged() {
        // Stores the flag under KEY_OF_HAS_SHOW_GUIDE_SALE_ACCOUNT, then shows the tip dialog.
        // This method itself does not read the flag.
        FavoriteUtils.putBoolean("KEY_OF_HAS_SHOW_GUIDE_SALE_ACCOUNT", true);
        showSimpleDialog(getString(R.string.tips), "点击小号后的“出售”，填写商品信息即可上架", getString(R.string.ok));
    }

    @Override
    public ActivityView getRequestHelper() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSellAccountEvent(CommonData.AppDownloadInfo event) {
        // Events missing the app info or the download task are dropped, so openAccountInfo always
        // receives both.
        if (event == null || event.getAppInfo() == null || event.getDownloadTask() == null) {
            return;
        }
        ViewJumpManager.openAccountInfo(event.getAppInfo(), event.getDownloadTask());
    }
}
