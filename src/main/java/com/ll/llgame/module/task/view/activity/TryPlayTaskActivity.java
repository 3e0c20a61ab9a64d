/*
 * Shows a paged list of try-play tasks under a title bar that has back, service and help buttons.
 * onCreate inflates the layout, binds the views, registers with EventBus and attaches a
 * TaskPresenterImpl before initView builds the list. The list's page loader reads the task info id
 * from the intent and asks the presenter for tasks. The presenter answers through the TaskView
 * methods: showContent and showEmpty change the list margins, and getData exposes the adapter's
 * items. Loading-dialog state arrives as CommonData.DualFlag events, and onDestroy undoes the
 * registration, the bindings and the presenter attachment.
 */
package com.ll.llgame.module.task.view.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.veltevio.datareport.DataReport;
import com.proto.model.net.ActivityView;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.task.TaskContract;
import com.ll.llgame.module.task.adapter.TryPlayTaskAdapter;
import com.ll.llgame.module.task.presenter.TaskPresenterImpl;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.decoration.DividerDecoration;
import com.garrofen.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import config.WebUrls;

public class TryPlayTaskActivity extends BaseActivity implements TaskContract.TaskView {

  @BindView(R.id.try_play_task_recycler_view)
  RecyclerView mTryPlayTaskList;
  @BindView(R.id.title_bar_try_play_task)
  GPGameTitleBar mTryPlayTaskTitle;
  @BindView(R.id.bg_try_play_task)
  AppCompatImageView mTryPlayTaskBackground;

  private Unbinder unbinder;
  private TaskContract.TaskPresenter presenter;

  /**
   * Filled from the intent extra each time a page is loaded; it stays 0 when the intent carries no
   * extras.
   */
  private long taskInfoId;

  private TryPlayTaskAdapter taskAdapter;
  /**
   * The list's own layout params object, kept from the last showContent or showEmpty call and
   * edited in place.
   */
  private ViewGroup.MarginLayoutParams listLayoutParams;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_try_play_task);
    // The layout must be inflated first, because binding looks up the @BindView ids in it.
    unbinder = ButterKnife.bind(this);
    EventBus.getDefault().register(this);

    // The presenter is attached before initView because the page loader set up there calls
    // presenter.loadTasks.
    presenter = new TaskPresenterImpl();
    presenter.attachView(this);

    initView();
  }

  private void initView() {
    mTryPlayTaskTitle.setTitle(R.string.try_play_task_list_title);
    mTryPlayTaskTitle.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    mTryPlayTaskTitle
        .setRightImgOneRes(R.drawable.ic_service_mic, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Event 2143 is reported, then the service contact opens with the VIP service url and
            // type held by UserInfoManager.
            DataReport.getInstance().newEvent().report(2143);
            ViewJumpManager
                .contactQq(UserInfoManager.getVipServiceUrl(), UserInfoManager.getVipServiceType());
          }
        });
    mTryPlayTaskTitle.setRightImgTwoRes(R.drawable.icon_question, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DataReport.getInstance().newEvent().report(2144);
        ViewJumpManager.openWebView(TryPlayTaskActivity.this, "", WebUrls.TRY_PLAY_TASK_HELP_URL);
      }
    });

    taskAdapter = new TryPlayTaskAdapter((NestedScrollView) findViewById(R.id.try_play_task_scroll_view));

    // The b_2 object gets this activity, the no-data string and the no-item drawable, with -1
    // passed to four more setters, and is then handed to the adapter.
    b_2 emptyViewConfig = new b_2();
    emptyViewConfig.a(this);
    emptyViewConfig.a(getString(R.string.try_play_task_list_no_data));
    emptyViewConfig.f(R.drawable.icon_try_play_task_no_item);
    emptyViewConfig.g(-1);
    emptyViewConfig.d(-1);
    emptyViewConfig.e(-1);
    emptyViewConfig.c(-1);
    taskAdapter.a(emptyViewConfig);

    taskAdapter.a(new f<c_2>() {
      @Override
      public void a(int startPage, int pageSize, e<c_2> dataCallback) {
        if (null != getIntent() && null != getIntent().getExtras()) {
          taskInfoId = getIntent().getExtras()
              .getLong("INTENT_KEY_OF_TRY_PLAY_TASK_INFO_ID");
        }
        presenter.loadTasks(startPage, pageSize, taskInfoId, dataCallback);
      }
    });
    taskAdapter.b(true);
    taskAdapter.c(true);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setSmoothScrollbarEnabled(true);
    layoutManager.setAutoMeasureEnabled(true);
    mTryPlayTaskList.setLayoutManager(layoutManager);
    // Colour 0 is fully transparent in ARGB, so the decoration only adds a gap of size 10 between
    // items.
    mTryPlayTaskList.addItemDecoration(new DividerDecoration.Builder(this)
        .setSize(10.0F)
        .setColor(0)
        .build()
    );
    mTryPlayTaskList.setAdapter(taskAdapter);
    // The list neither sends nested scroll events to a parent nor takes focus.
    mTryPlayTaskList.setNestedScrollingEnabled(false);
    mTryPlayTaskList.setFocusable(false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This pairs with the register call in onCreate. Without it, EventBus keeps the destroyed
    // activity as a subscriber.
    EventBus.getDefault().unregister(this);

    // The null checks cover a destroy that comes after an onCreate that did not reach these
    // assignments.
    if (null != unbinder) {
      unbinder.unbind();
    }

    if (null != presenter) {
      presenter.detachView();
    }
  }

  @Override
  public void showContent() {
    // Both states use 15 dp side margins and a top margin of minus 35 dp, which pulls the list up
    // over the view above it. Here the bottom margin is 0. requestLayout is needed because editing
    // the params object alone does not start a new layout.
    listLayoutParams = (ViewGroup.MarginLayoutParams) mTryPlayTaskList.getLayoutParams();
    listLayoutParams.setMargins(ScreenUtils.dpToPxInt(this, 15),
        -ScreenUtils.dpToPxInt(this, 35), ScreenUtils.dpToPxInt(this, 15), 0);
    mTryPlayTaskList.requestLayout();
  }

  @Override
  public void showEmpty() {
    listLayoutParams = (ViewGroup.MarginLayoutParams) mTryPlayTaskList.getLayoutParams();
    // The empty state differs only in its 50 dp bottom margin.
    listLayoutParams.setMargins(ScreenUtils.dpToPxInt(this, 15),
        -ScreenUtils.dpToPxInt(this, 35), ScreenUtils.dpToPxInt(this, 15), ScreenUtils.dpToPxInt(this, 50));
    mTryPlayTaskList.requestLayout();
  }

  @Override
  public List getData() {
    return taskAdapter.j();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showLoadingView(CommonData.DualFlag onFlag) {
    if (onFlag.isEnabled()) {
      showLoadingDialog();
    } else {
      hideLoadingDialog();
    }
  }

  @Override
  public BaseActivity getActivity() {
    return this;
  }

  @Override
  public ActivityView getRequest() {
    // The activity itself serves as the ActivityView for requests.
    return this;
  }
}
