/*
 * Shows a paged list of items for one category, fetched through an ItemDetailPresenter, and
 * reports the list's scroll direction over the default EventBus. onCreateView only inflates the
 * layout and binds the views. The presenter, the adapter with its page loader and the scroll
 * listener are all built in onPageLazyStart. When the adapter asks for a page, the loader forwards
 * the index, size and callback together with the current categoryId to the presenter.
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
import com.chad.library.a.a.d.b_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.common.view.widget.BottomSpaceDecoration;
import com.ll.llgame.module.main.contract.ItemDetailContract;
import com.ll.llgame.module.main.presenter.MainActivityPresenter;
import com.ll.llgame.module.main.view.adapter.CategoryListAdapter;
import com.proto.model.net.ActivityView;

import org.greenrobot.eventbus.EventBus;

public class DiscoverCategoryListFragment extends BasePageFragment implements ItemDetailContract.ItemDetailView {

  private Unbinder unbinder;
  @BindView(R.id.fragment_discover_list)
  RecyclerView mDiscoverList;

  /**
   * Read each time a page is requested rather than captured once. setCategoryId should therefore
   * be called before the first page loads, and a later call changes only the pages requested after
   * it.
   */
  protected long categoryId;

  private ItemDetailContract.ItemDetailPresenter presenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_discover_category_list, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    return rootView;
  }

  @Override
  public void onPageLazyStart() {
    super.onPageLazyStart();

    // The presenter is created first so that it exists when the adapter starts asking for pages.
    // The loader also checks it for null, so a request made without a presenter is dropped.
    initPresenter();
    initRecyclerView();
    initScrollListener();
  }

  public void setCategoryId(long categoryId) {
    this.categoryId = categoryId;
  }

  public long getCategoryId() {
    return categoryId;
  }

  private void initPresenter() {
    presenter = new MainActivityPresenter();
    // The fragment attaches itself as the view, and getRequest further down returns this fragment
    // for the presenter to use.
    presenter.attachView(this);
  }

  private void initRecyclerView() {
    mDiscoverList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    b_2 config = new b_2();
    config.a(getContext());

    CategoryListAdapter adapter = new CategoryListAdapter();
    adapter.a(config);
    // Called by the adapter with a page index, a page size and a callback. All three go to
    // loadDetail unchanged, along with categoryId.
    adapter.a(new f() {
      @Override
      public void a(int pageIndex, int pageSize, e callback) {
        if (presenter != null) {
          presenter.loadDetail(categoryId, pageIndex, pageSize, callback);
        }
      }
    });

    mDiscoverList.setAdapter(adapter);
    // The list is vertical, with BottomSpaceDecoration added after the adapter is set.
    mDiscoverList.addItemDecoration(new BottomSpaceDecoration());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // unbinder stays null if onCreateView never ran, so the check avoids a NullPointerException
    // when a view is destroyed without having been bound.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  private void initScrollListener() {

    mDiscoverList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Tell listeners whether the list is being scrolled up or down
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
          // Events go out only while the list is dragged or settling. dy < 0 posts a VideoItem.
          // Any other dy, including 0, posts a CouponItem, e.g. dy = -12 gives VideoItem and dy =
          // 0 during a drag gives CouponItem.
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
  public ActivityView getRequest() {

    return this;
  }

}
