/*
 * Shows a vertical list of games for one category. The title and category id come from the
 * launching intent, and a GameListPresenter takes this activity as its info source. The adapter's
 * paging override asks that presenter for each page of the category. Views are bound in onCreate,
 * set up in init and unbound in onDestroy, and the inner item decoration spaces the rows.
 */
package com.ll.llgame.module.common.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.proto.model.net.ActivityView;
import com.ll.llgame.R;
import com.ll.llgame.module.common.adapter.CommonGameListAdapter;
import com.ll.llgame.module.common.presenter.GameListContract;
import com.ll.llgame.module.common.presenter.GameListPresenter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;

public class CommonCategoryGameListActivity extends BaseActivity implements
        GameListContract.AppInfoSource {

    private Unbinder unbinder;

    @BindView(R.id.common_game_list_title_bar)
    GPGameTitleBar mTitleBar;

    @BindView(R.id.common_game_list_recycle_view)
    RecyclerView mRecycleView;

    private String title = "";
    private long categoryId;

    private GameListContract.Callback presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_game_list);
        // Binding must happen before init, because initViews uses the bound title
        // bar and recycler view.
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The order matters: initViews puts the intent title on the title bar, and the paging
        // override it installs reads categoryId and presenter, so both must already be set.
        readIntent();
        initPresenter();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Each extra is read only when its key is present, so a missing key keeps the field
        // default and categoryId stays 0.
        if (intent != null) {
            if (intent.hasExtra("INTENT_KEY_OF_TITLE")) {
                title = intent.getStringExtra("INTENT_KEY_OF_TITLE");
            }

            if (intent.hasExtra("INTENT_KEY_OF_CATEGORY_ID")) {
                categoryId = intent.getLongExtra("INTENT_KEY_OF_CATEGORY_ID", 0);
            }
        }
    }

    private void initPresenter() {
        presenter = new GameListPresenter();
        // Registers this activity as the presenter's info source; getCategoryTitle and getAppItem
        // below serve that role.
        presenter.setInfoSource(this);
    }

    private void initViews() {
        mTitleBar.setTitle(title);

        // The title bar's left image closes this screen.
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecycleView.setLayoutManager(
                new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));

        com.chad.library.a.a.d.a_2 statusHelper = new com.chad.library.a.a.d.a_2();
        statusHelper.a((ViewGroup) findViewById(R.id.common_game_list_root),
                R.id.common_game_list_recycle_view);

        CommonGameListAdapter adapter = new CommonGameListAdapter();
        adapter.a(statusHelper);
        // The override passes the requested page number and page size, together with this screen's
        // categoryId, to the presenter. The fourth argument is fixed at 1, and the data callback
        // is handed through unchanged.
        adapter.a(new f() {
            @Override
            public void a(int page, int pagesize, e dataCallback) {
                if (presenter != null) {
                    presenter.loadCategoryGames(categoryId, page, pagesize, 1, dataCallback);
                }
            }
        });

        mRecycleView.setAdapter(adapter);
        mRecycleView.addItemDecoration(new GameListItemDecoration());
    }

    /**
     * Every row gets a 10dp bottom offset, and the first row also gets 15dp on top. The list
     * therefore starts 15dp down, and consecutive rows sit 10dp apart.
     */
    class GameListItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPos = parent.getChildAdapterPosition(view);
            // A negative position means the view has no adapter position, for example while it is
            // being removed; no offset is set then.
            if (itemPos >= 0 && parent.getAdapter() != null) {
                // 第0个有上边距，其余的没有上边距
                if (itemPos == 0) {
                    // The dp values are converted to pixels with the application context on each
                    // call.
                    outRect.set(0,
                            ScreenUtils.dpToPxInt(AppContext.getContext(), 15), 0,
                            ScreenUtils.dpToPxInt(AppContext.getContext(), 10));
                } else {
                    outRect.set(0, 0, 0, ScreenUtils.dpToPxInt(AppContext.getContext(), 10));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls mTitleBar and mRecycleView (see the binding class), so they must not be
        // touched after this.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public String getCategoryTitle() {
        // Returns the title read from the intent, or the field's initial value if none was passed.
        return title;
    }

    @Override
    public ActivityView getAppItem() {
        // Hands the activity itself to the presenter as its view.
        return this;
    }
}
