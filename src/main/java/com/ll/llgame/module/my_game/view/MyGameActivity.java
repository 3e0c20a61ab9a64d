/*
 * A "game rights" list screen: the main view is a paged list built from MyGameListPresenter and
 * MyGameAdapter. It also listens for CommonData.CheckFlag events on EventBus and for install state
 * changes from InstallManager. A CheckFlag event replaces the base class popup with a success or
 * failure dialog and shows it. Install changes go to the same presenter that feeds the list. The
 * two title buttons open a customer service contact and a question page. Both listeners are
 * registered in initViews and removed in onDestroy.
 */
package com.ll.llgame.module.my_game.view;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.install.InstallManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.my_game.adapter.MyGameAdapter;
import com.ll.llgame.module.my_game.presenter.MyGameListPresenter;
import com.ll.llgame.view.activity.SingleRecyclerViewActivity;
import com.ll.llgame.view.widget.decoration.DividerDecoration;
import com.ll.llgame.view.widget.pager.CommonPagerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import config.WebUrls;

/**
 * 游戏权益
 */
public class MyGameActivity extends SingleRecyclerViewActivity implements InstallManager.InstallCallback {

  /**
   * Holds the CommonPagerView built in createMainView, which is also the view this activity
   * returns as its main view.
   */
  private CommonPagerView recycleAdapter;
  /**
   * Assigned in createMainView and handed to the pager builder, so install callbacks reach the
   * presenter that loads the list rows.
   */
  private MyGameListPresenter presenter = null;

  @Override
  protected void initViews() {
    super.initViews();

    // Registration is paired with the removals in onDestroy; without them EventBus and
    // InstallManager would keep referencing this activity after it is destroyed.
    EventBus.getDefault().register(this);
    InstallManager.getInstance().addListener(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().unregister(this);
    InstallManager.getInstance().removeListener(this);
  }

  @Override
  protected void onButtonOneClick(View view) {
    super.onButtonOneClick(view);
    // The contact target and its type both come from UserInfoManager, so this button follows
    // whatever service contact the user info currently holds.
    ViewJumpManager.contactQq(UserInfoManager.getVipServiceUrl(), UserInfoManager.getVipServiceType());
  }

  @Override
  protected void onButtonTwoClick(View view) {
    super.onButtonTwoClick(view);
    // Opens the question page URL with an empty title string.
    ViewJumpManager.openWebView(this, "", WebUrls.MY_GAME_QUESTION);
  }

  @Override
  public String getTitleText() {
    return "游戏权益";
  }

  @Override
  protected int getButtonOneTextRes() {
    // Despite the method names, both buttons are given drawable ids, so the base class shows them
    // as icons.
    return R.drawable.ic_service_mic;
  }

  @Override
  protected int getButtonTwoTextRes() {
    return R.drawable.icon_question;
  }

  /**
   * ThreadMode.MAIN makes EventBus deliver on the main thread, which the dialog inflation and
   * popup calls below require even when the event is posted elsewhere.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showRecycleSuccessPopupView(CommonData.CheckFlag event) {
    // A checked flag selects the success dialog and an unchecked one the failure dialog; either
    // way the popup is shown afterwards.
    if (event.isChecked()) {
      showRecycleSuccessDialog();
    } else {
      showRecycleFailDialog();
    }
    showPopup();
    mainView.getAdapter().q();
  }

  /**
   * 显示游戏回收成功弹窗
   */
  private void showRecycleSuccessDialog() {
    // Clearing first leaves only this dialog in the popup container, because addPopupView at the
    // end adds to what is already there.
    clearPopupContent();

    // Inflated without a parent because addPopupView attaches it afterwards.
    View dialogView = LayoutInflater.from(this).inflate(R.layout.common_dialog, null);

    TextView content1View = dialogView.findViewById(R.id.common_dialog_txt_1);
    content1View.setText(R.string.my_rights_game_recycle_success_title);

    TextView content2View = dialogView.findViewById(R.id.common_dialog_txt_2);
    content2View.setText(R.string.my_rights_game_recycle_success_content);

    TextView submitTxt = dialogView.findViewById(R.id.common_dialog_btn);
    submitTxt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The confirm button only hides the popup; it triggers no other action.
        hidePopup();
      }
    });

    AppCompatImageView iconView = dialogView.findViewById(R.id.common_dialog_icon);
    iconView.setImageResource(R.drawable.icon_pop_recycle_success);

    addPopupView(dialogView);
  }

  /**
   * 回收游戏回收失败弹窗
   */
  private void showRecycleFailDialog() {
    clearPopupContent();

    View dialogView = LayoutInflater.from(this).inflate(R.layout.common_dialog, null);

    TextView content1View = dialogView.findViewById(R.id.common_dialog_txt_1);
    content1View.setText(R.string.my_rights_game_recycle_fail_title);

    TextView content2View = dialogView.findViewById(R.id.common_dialog_txt_2);
    // The failure text is a format string filled with the customer service contact from
    // UserInfoManager, so the resource needs one placeholder for it.
    content2View
        .setText(getString(R.string.my_rights_game_recycle_fail_content, UserInfoManager.getCustomServiceQq()));

    TextView submitTxt = dialogView.findViewById(R.id.common_dialog_btn);
    submitTxt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hidePopup();
      }
    });

    AppCompatImageView iconView = dialogView.findViewById(R.id.common_dialog_icon);
    iconView.setImageResource(R.drawable.icon_pop_recycle_fail);

    addPopupView(dialogView);
  }

  @Override
  public CommonPagerView createMainView() {
    // The presenter must exist before the builder call, which takes it as the list's data source.
    presenter = new MyGameListPresenter(this);
    com.chad.library.a.a.d.b_2 emptyViewConfig = new com.chad.library.a.a.d.b_2();
    emptyViewConfig.a(this);

    // Rows are stacked vertically, and each has a 10-unit divider below it with colour 0, which is
    // fully transparent, so it acts as a gap.
    recycleAdapter = new CommonPagerView.Builder(this, presenter, MyGameAdapter.class)
        .setLayoutManager(new LinearLayoutManager(this))
        .setLoadMoreView(emptyViewConfig)
        .setItemDecoration(new DividerDecoration.Builder(this)
            .setColor(0)
            .setSize(10.0F)
            .setPlacement(DividerDecoration.DividerPlacement.BOTTOM)
            .build())
        .build();

    return recycleAdapter;

  }

  @Override
  public int getContentBackgroundColor() {
    return getResources().getColor(R.color.dark_bg);
  }

  @Override
  public void onInstallState(String pkgName, int installState) {
    // Forwards every package's install state change to the presenter, which updates the list
    // adapter.
    presenter.notifyAdapterChanged(pkgName, installState);
  }
}
