/*
 * Shows the category screen as a vertical list whose rows come from CategoryPresenter through the
 * adapter's load listener. The screen closes on the close button or on any CommonData.NoticeItem
 * posted to the default EventBus, which the row holders post when tapped. It registers with
 * EventBus in onCreate and unregisters in onDestroy, and it serves as the presenter's
 * ActivityProvider by returning itself.
 */
package com.ll.llgame.module.category.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.proto.model.net.ActivityView;
import com.ll.llgame.R;
import com.ll.llgame.module.category.adapter.CategoryAdapter;
import com.ll.llgame.module.category.contract.CategoryContract;
import com.ll.llgame.module.category.presenter.CategoryPresenter;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryActivity extends BaseActivity implements CategoryContract.ActivityProvider {

    @BindView(R.id.category_close)
    ImageView mCategoryClose;
    @BindView(R.id.category_recycle_view)
    RecyclerView mCategoryRecycleView;

    private Unbinder unbinder;
    private CategoryContract.View2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // The unbinder is kept so onDestroy can clear the bound views.
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The presenter is created before the adapter, so the load listener below finds it
        // non-null.
        initPresenter();
        initRecyclerView();

    }

    private void initPresenter() {
        presenter = new CategoryPresenter();
        presenter.attachView(this);
    }

    private void initRecyclerView() {
        mCategoryRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        b_2 emptyViewConfig = new b_2();
        emptyViewConfig.a(this);
        CategoryAdapter adapter = new CategoryAdapter();
        adapter.c(false);
        adapter.b(false);
        adapter.a(emptyViewConfig);
        // Each load request from the adapter triggers a full fetch whatever the page values are;
        // the presenter answers through dataCallback.
        adapter.a(new f() {
            @Override
            public void a(int curPage, int pageSize, e dataCallback) {
                if (presenter != null) {
                    presenter.loadCategories(dataCallback);
                }
            }
        });
        mCategoryRecycleView.setAdapter(adapter);
        mCategoryClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Both close paths in this class, the close button and the event handler, go through here, so
     * they get the bottom slide animation.
     */
    @Override
    public void finish() {
        super.finish();
        // 关闭activity时的动画
        this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread even when the event is
     * posted from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseCategoryActivityEvent(CommonData.NoticeItem notice){
        finish();
    }

    @Override
    public ActivityView getActivity() {
        return this;
    }
}
