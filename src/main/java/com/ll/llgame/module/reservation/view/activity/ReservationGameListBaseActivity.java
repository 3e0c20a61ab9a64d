/*
 * Template for the reservation list screens. It inflates the shared layout, binds the title bar
 * and RecyclerView, builds a ReservationAdapter, and turns each page load the adapter asks for
 * into a network call. Subclasses supply the request, the extraction of ReservationItems from a
 * Cmd1505Proto.Response, the title, the empty text, the list type and hooks for loaded, failed and
 * login-required results. They must call attachAdapter after any header setup. loadData wraps each
 * item in a ReservationGameItem, inserts at most one DividerItem in type-1 lists, and hands the
 * rows to the adapter's callback.
 */
package com.ll.llgame.module.reservation.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.reservation.adapter.ReservationAdapter;
import com.ll.llgame.module.reservation.model.DividerItem;
import com.ll.llgame.module.reservation.model.ReservationGameItem;
import com.ll.llgame.module.reservation.view.widget.HolderOfReservationDivider;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;
import com.proto.model.Cmd1505Proto;
import com.proto.model.ReservationProtos;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class ReservationGameListBaseActivity extends BaseActivity implements
        View.OnClickListener {
    @BindView(R.id.reservation_base_game_list_title_bar) protected GPGameTitleBar mTitleBar;
    @BindView(R.id.reservation_base_game_list_recycler_view) protected RecyclerView mRecyclerView;
    @BindView(R.id.layout_root) protected LinearLayout mRoot;
    protected ReservationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binding looks the three
        // views up in the inflated layout and throws when one is missing.
        setContentView(R.layout.activity_reservation_base_game_list);
        ButterKnife.bind(this);
        initViews();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new ReservationAdapter();
        b_2 config = new b_2();
        config.a(this);
        // The empty text is set only when the subclass supplies one. The default getEmptyText
        // returns an empty string, which skips this step.
        if (!TextUtils.isEmpty(getEmptyText())) {
            config.a(getEmptyText());
        }
        adapter.a(config);
        // The adapter's page requests arrive through this anonymous f and are forwarded to
        // loadData with the same page, pageSize and callback.
        adapter.a(new f<c_2>() {
            @Override
            public void a(int page, int pageSize, e<c_2> callback) {
                loadData(page, pageSize, callback);
            }
        });
    }

    /**
     * Left to subclasses so they can add a header first. The adapter exists once this class's
     * onCreate has run, so subclasses must call this after super.onCreate.
     */
    protected void attachAdapter() {
        this.mRecyclerView.setAdapter(adapter);
    }

    private void initViews() {
        initTitleBar();
        initRecyclerView();
    }

    private void initTitleBar() {
        if (this.mTitleBar != null) {
            this.mTitleBar.setTitle(getTitleText());
            mTitleBar.setLeftImgOnClickListener(this);
        }
    }

    private void initRecyclerView() {
        if (this.mRecyclerView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL,
                    false);
            this.mRecyclerView.setLayoutManager(layoutManager);
            this.mRecyclerView.addItemDecoration(new SpacingItemDecoration(this));
        }
    }

    private void loadData(final int page, final int pageSize, final e callback) {
        boolean content = requestData(page, pageSize, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult response) {
                // A null response or null payload goes through onFailure, so it follows the same
                // logout or callback.a() path as a failed reply.
                if (response == null || response.data == null) {
                    onFailure(response);
                    return;
                }
                Cmd1505Proto.Response ret = (Cmd1505Proto.Response) response.data;

                List<ReservationProtos.ReservationItem> gameList = extractList(ret);
                List<c_2> result = new ArrayList<>();
                // A null or empty list skips onDataLoaded and passes an empty row list to
                // callback.a.
                if (gameList != null && gameList.size() > 0) {
                    onDataLoaded(response);
                    for (int i = 0; i < gameList.size(); i ++) {
                        // 全部列表中，只在第一个状态为 0 的条目前插入一次分隔条
                        if (gameList.get(i).getGameState() == 0
                                && HolderOfReservationDivider.showDivider
                                && getListType() == 1) {
                            // Example: with list type 1, showDivider true and game states 1, 1, 0,
                            // 0, the rows become item, item, divider, item, item. The flag then
                            // stays false on later pages until AllReservationGameList resets it at
                            // offset 0.
                            result.add(new DividerItem()
                                    .setText(getString(R.string.reservation_divider_text)));
                            HolderOfReservationDivider.showDivider = false;
                        }
                        result.add(new ReservationGameItem().setGame(gameList.get(i)).setType(getListType()));
                    }
                }

                callback.a(result);
            }

            @Override
            public void onFailure(AsyncResult response) {
                // Code 1001 logs the user out and calls onLoginRequired without calling
                // callback.a(). Any other failure, including a null response, calls callback.a()
                // and then onRequestFailed.
                if (response != null && response.code == 1001) {
                    UserInfoManager.logout();
                    onLoginRequired(response);
                } else {
                    callback.a();
                    onRequestFailed(response);
                }
            }

            @Override
            public void onProgress(int current, int total) {

            }
        }, this));

        // A false return from requestData ends this load at once with callback.a(), the same call
        // as for a failed reply.
        if (!content) {
            callback.a();
        }
    }

    protected abstract boolean requestData(int offset, int pageSize, HttpCallback callback);

    protected abstract List<ReservationProtos.ReservationItem> extractList(Cmd1505Proto.Response ret);

    protected abstract void onDataLoaded(AsyncResult result);

    protected abstract void onRequestFailed(AsyncResult result);

    protected abstract void onLoginRequired(AsyncResult result);

    protected abstract String getTitleText();

    /**
     * The value is also stored on each ReservationGameItem; only type 1 enables the divider.
     */
    protected abstract int getListType();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title bar's left image is the only view registered with this listener, and
            // clicking it closes the screen.
            case R.id.left_img:
                finish();
                break;
        }
    }

    protected String getEmptyText() {
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
