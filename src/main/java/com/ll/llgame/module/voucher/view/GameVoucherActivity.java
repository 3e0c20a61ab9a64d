/*
 * Lists the vouchers one game offers and lets a logged-in user claim them. start packs the game
 * id, app name and package name into the intent. prepareMainView reads them back and builds a
 * VoucherListPresenter for the game, which createMainView hands to the pager view. A tap resolves
 * the voucher's status: a claimable voucher is reported and claimed through the presenter, one
 * that needs a higher VIP level opens an upgrade dialog, and a tap while logged out starts login.
 * Login state changes and TagGroup events from the EventBus both call mainView.release().
 */
package com.ll.llgame.module.voucher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.voucher.contract.VoucherSource;
import com.ll.llgame.module.voucher.presenter.VoucherListPresenter;
import com.ll.llgame.module.voucher.view.adapter.VoucherAdapter;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.SingleRecyclerViewActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;
import com.ll.llgame.view.widget.pager.CommonPagerView;
import com.garrofen.utils.log.Logger;

import config.WebUrls;
import module.game_detail.GameDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 某款游戏可领用代金券列表
 */
public class GameVoucherActivity extends SingleRecyclerViewActivity implements UserStateListener, VoucherSource.GameInfo{


  //当前游戏ID
  private long gameId;
  private String appName = "";
  private String pkgName = "";
  /**
   * Set in prepareMainView and passed to the pager view in createMainView, so it is null until
   * prepareMainView has run.
   */
  private VoucherListPresenter presenter;

  public static void start(Activity activity, String appName, String pkgName, long gameId) {
    Intent i = new Intent(activity, GameVoucherActivity.class);
    i.putExtra("KEY_INTENT_GAME_ID", gameId);
    i.putExtra("KEY_INTENT_APP_NAME", appName);
    i.putExtra("KEY_INTENT_PKG_NAME", pkgName);
    activity.startActivity(i);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    UserCenterEngine.getInstance().addUserStateListener(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Undoes both registrations from onCreate, so neither the bus nor the user center keeps
    // calling a destroyed activity.
    EventBus.getDefault().unregister(this);
    UserCenterEngine.getInstance().removeUserStateListener(this);
  }

  @Override
  protected void prepareMainView() {
    super.prepareMainView();

    // Extras are read here rather than in onCreate, so gameId, appName and pkgName are only set
    // once prepareMainView runs; the presenter is created after them.
    Intent i = getIntent();
    if (i != null) {
      if (i.hasExtra("KEY_INTENT_GAME_ID")) {
        // The default 0 never applies here because hasExtra was checked first; a missing extra
        // leaves gameId at 0 and only logs.
        gameId = i.getLongExtra("KEY_INTENT_GAME_ID", 0);
      } else {
        Logger.d("BaseSingleRecyclerViewActivity", "gameId not found");
      }

      if (i.hasExtra("KEY_INTENT_APP_NAME")) {
        // Without this extra, appName stays empty, which later keeps reportVoucherClick from
        // sending its event.
        appName = i.getStringExtra("KEY_INTENT_APP_NAME");
      }

      if (i.hasExtra("KEY_INTENT_PKG_NAME")) {
        pkgName = i.getStringExtra("KEY_INTENT_PKG_NAME");
      }
    }

    presenter = VoucherListPresenter.createForGame(this, gameId);
    presenter.setInfoSource(this);
  }

  @Override
  public CommonPagerView createMainView() {
    return new CommonPagerView.Builder(this, presenter, VoucherAdapter.class)
        .setBackgroundColor(getResources().getColor(R.color.dark_bg))
        .setLayoutManager(new LinearLayoutManager(this))
        .setItemDecoration(new SpacingItemDecoration(this))
        .setItemListener(new com.chad.library.a.a.c_2.b_2() {
          @Override
          public void a(com.chad.library.a.a.c_2 adapter, View view, int position) {
            // Only logged-in users can claim; otherwise login is started with no follow-up
            // callback, so the tap is not retried afterwards.
            if (UserInfoManager.getUserInfo().isLogined()) {
              VoucherData data = (VoucherData) adapter.c(position);
              // resolveStatusCode gives 0 for a type-1 voucher in state 1 and 1 for state 5; any
              // other result, including -1 for unknown states, makes the tap do nothing.
              int type = VoucherData.resolveStatusCode(data);
              switch (type) {
                // voucher can be claimed
                case 0:
                  // The report is sent before the claim request, and only under the conditions
                  // checked in reportVoucherClick.
                  reportVoucherClick(data);

                  presenter.getVoucher(data);
                  break;
                // VIP level too low
                case 1:
                  showUpgradeDialog(data);
                  break;
                default:
                  break;
              }
            } else {
              ViewJumpManager.loginThen((LoginCallback) null);
            }
          }
        })
        .build();
  }

  private void reportVoucherClick(VoucherData voucherData) {
    // Requires the activity just below the top of the stack to be a GameDetailActivity; with a
    // stack of GameDetail then GameVoucher, the size is 2 and index 0 is checked. The size check
    // keeps the index from going negative.
    if (ActivityStack.hasGameDetailActivity() &&
        ActivityStack.getActivities().size() >= 2 &&
        ActivityStack.getActivities().get(ActivityStack.getActivities().size() - 2) instanceof GameDetailActivity){
      // Event 1705 is sent only when both names were passed in; the empty defaults skip it.
      if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(pkgName)) {
        DataReport.getInstance()
            .newEvent()
            .put("appName", appName)
            .put("pkgName", pkgName)
            .put("voucherID", voucherData.getVoucher().getVoucherId() + "")
            .put("voucherName", voucherData.getVoucher().getName())
            .report(1705);
      }
    }
  }

  private void showUpgradeDialog(VoucherData data) {

    // The message is prefix, VIP label and suffix joined in that order, with the voucher name
    // taken from resources.
    String prefix = String.format("该%s为", getString(R.string.voucher_name));
    // For VIP level 3, the label is VIP3.
    String vipLevel = buildVipLabel(data);
    String suffix = "及以上用户的专属" + getString(R.string.voucher_name) + "。您的等级暂不可领取哦";

    CommonDialog dialog = new CommonDialog();

    dialog.title = getString(R.string.tips);
    dialog.content = prefix + vipLevel + suffix;
    dialog.negativeText = this.getString(R.string.confirm);
    dialog.positiveText = "提升等级";
    // The negative button only closes the dialog; the positive one closes it and then opens the
    // VIP page in a web view.
    dialog.listener = new CommonDialog.DialogButtonListener() {
      @Override
      public void onPositiveClick(Dialog dialog, Context context) {
        dialog.cancel();
        ViewJumpManager.openWebView(GameVoucherActivity.this,
            "VIP", WebUrls.VIP_URL);
      }

      @Override
      public void onNegativeClick(Dialog dialog, Context context) {
        dialog.cancel();
      }
    };

    DialogHelper.showDialog(this, dialog);
  }

  @Override
  protected void initViews() {
    super.initViews();
    // The right-hand title text opens the user's own voucher list.
    titleBar.setRightTextStr(getString(R.string.my_voucher, getString(R.string.voucher_name)),
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ViewJumpManager.openMyVoucher();
          }
        });
  }

  @Override
  public String getTitleText() {
    return getString(R.string.voucher_name);
  }

  private String buildVipLabel(VoucherData data) {
    return "VIP" + data.getVoucher().getVipLevel();
  }

  @Override
  public String getGameId() {
    return appName;
  }

  @Override
  public String getGameName() {
    return pkgName;
  }

  @Override
  public void onStateChanged(int newState) {

    // Only states 1 and 2 call release(); any other state is ignored.
    switch (newState) {
      case 1:
      case 2:
        mainView.release();
        break;
      default:
        break;
    }
  }

  /**
   * Delivered on the main thread, so release() runs where the view can be touched; any TagGroup
   * event triggers it, whatever its content.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void notifyDataChange(CommonData.TagGroup group) {
    mainView.release();
  }
}
