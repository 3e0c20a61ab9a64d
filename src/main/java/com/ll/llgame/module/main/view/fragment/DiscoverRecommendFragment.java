/*
 * Shows the recommended list, whose items come from an ItemListPresenter, and reports the list's
 * scroll direction over the default EventBus. onViewCreated builds the presenter, layout manager,
 * adapter, loader and scroll listener. The adapter is attached to the RecyclerView only later, in
 * onPageLazyStart, so the list is not filled before that point. When the adapter asks for items,
 * the loader passes only its callback to presenter.setItems.
 */
package com.ll.llgame.module.main.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.main.contract.ItemListContract;
import com.ll.llgame.module.main.presenter.MainDiscoverPresenter;
import com.ll.llgame.module.main.view.adapter.RecommendListAdapter;
import com.proto.model.net.ActivityView;

import org.greenrobot.eventbus.EventBus;

public class DiscoverRecommendFragment extends BasePageFragment implements ItemListContract.ItemListView {

  private Unbinder unbinder;

  @BindView(R.id.fragment_home_page)
  RecyclerView mRecyclerView;
  private RecommendListAdapter adapter;
  private ItemListContract.ItemListPresenter presenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View contentView = inflater.inflate(R.layout.fragment_discover_recommend, container, false);
    unbinder = ButterKnife.bind(this, contentView);

    return contentView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The presenter is built before the loader below is registered, so the loader can call it
    // without a null check.
    presenter = new MainDiscoverPresenter();
    presenter.attachView(this);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new RecommendListAdapter();
    adapter.b(false);

    adapter.a(new f<c_2>(){

      @Override
      public void a(int pageIndex, int pageSize, e<c_2> callback) {
        presenter.setItems(callback);
      }
    });

    b_2 config = new b_2();
    config.a(getContext());
    // The no-data string resource is passed to the config before the config is given to the
    // adapter.
    config.b(R.string.state_common_no_data);

    adapter.a(config);
    initScrollListener();
  }

  private void initScrollListener() {

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Tell listeners whether the list is being scrolled up or down
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
          // Posts only while the list is not idle. dy < 0 sends a VideoItem, and dy >= 0 sends a
          // CouponItem, so a zero-distance callback during a drag counts as downward.
          if (dy < 0) {
            EventBus.getDefault().post(new CommonData.VideoItem());
          } else {
            EventBus.getDefault().post(new CommonData.CouponItem());
          }
        }

      }
    });
  }

  @Override
  public void onPageLazyStart() {
    super.onPageLazyStart();

    // The adapter is attached here rather than in onViewCreated, so the list is filled only when
    // this step runs.
    mRecyclerView.setAdapter(adapter);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // unbinder is used without a null check, so this relies on onCreateView having bound the views
    // first.
    unbinder.unbind();

    if (presenter != null) {
      presenter.start();
    }
  }

  @Override
  public ActivityView getRequest() {

    return this;
  }

}
