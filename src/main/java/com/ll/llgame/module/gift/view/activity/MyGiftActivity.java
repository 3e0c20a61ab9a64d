/*
 * Shows the user's gifts in two tabs, claimed and expired, on a ViewPager, and offers a title-bar
 * action that clears all expired gifts. onCreate builds the views, then attaches the page
 * listener, then registers with EventBus, and onDestroy unregisters. The clear action stays hidden
 * on the first tab. On the second tab it appears only when the expired fragment has items, or when
 * an event arrives. Confirming the dialog runs clearExpiredGifts. On success that request empties
 * the expired fragment's list and hides the action again.
 */
package com.ll.llgame.module.gift.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.proto.model.Cmd1519Proto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.TabPagerAdapter;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.gift.fragment.GotGiftFragment;
import com.ll.llgame.module.gift.fragment.MyGiftBaseFragment;
import com.ll.llgame.module.gift.fragment.OutOfDateGiftFragment;
import com.ll.llgame.repository.GameGiftRequest;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.garrofen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的礼包
 */
public class MyGiftActivity extends BaseActivity {
  private GPGameTitleBar titleBar;
  private ViewPagerCompat viewPager;
  /**
   * Kept as a field because the page listener reads its count and the clear request empties its
   * list; the claimed-gifts fragment is never needed again after creation.
   */
  private MyGiftBaseFragment outOfDateFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_common_tab_indicator_viewpager);
    // initViews must run first: initPageListener attaches to viewPager, which stays null until
    // initViews assigns it.
    initViews();
    initPageListener();

    DataReport.getInstance().newEvent().report(2134); //已领取有数据上报
    // Registered after initViews so titleBar is already set when the event handler runs; paired
    // with the unregister in onDestroy.
    EventBus.getDefault().register(this);
  }

  private void initViews() {
    titleBar = findViewById(R.id.activity_common_title_bar);
    TabIndicator tabIndicator = findViewById(R.id.activity_common_tab_indicator);
    viewPager = findViewById(R.id.activity_common_view_pager);
    titleBar.setTitle(getString(R.string.gp_game_my_gift));
    titleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // This action starts hidden just below. The page listener, the expired-load event and a
    // successful clear toggle it afterwards.
    titleBar.setRightTextStr("一键清除", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //过期礼包 一键清除有数据上报
        DataReport.getInstance().newEvent().report(2137);

        CommonDialog dialog = new CommonDialog();
        dialog.content = "确定清空已过期的礼包？";
        dialog.title = getString(R.string.tips);
        dialog.negativeText = getString(R.string.cancel);
        dialog.positiveText = getString(R.string.ok);
        dialog.listener = new CommonDialog.DialogButtonListener() {
          @Override
          public void onPositiveClick(Dialog d, Context context) {
            d.cancel();
            clearExpiredGifts();
          }

          @Override
          public void onNegativeClick(Dialog d, Context context) {
            d.cancel();
          }
        };

        DialogHelper.showDialog(MyGiftActivity.this, dialog);
      }
    });

    //先按照默认
    titleBar.hideRightText();

    // 初始化Viewpager
    List<TabIndicator.TabInfo> tabs = new ArrayList<>();

    // Created before the tab list so that the same instance goes into the adapter and into the
    // field.
    outOfDateFragment = new OutOfDateGiftFragment();

    // Tab ids 0 and 1 line up with the positions checked in onPageSelected.
    tabs.add(new TabIndicator.TabInfo(0, getString(R.string.gp_game_gift_has_got), new GotGiftFragment()));
    tabs.add(new TabIndicator.TabInfo(1, getString(R.string.gp_game_gift_out_of_date),
        outOfDateFragment));

    TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs);

    tabIndicator.setupTabs(0, tabs, viewPager, this);

    // With only two pages, a limit of 1 keeps both fragments alive while the other tab is shown.
    viewPager.setOffscreenPageLimit(1);

    viewPager.setAdapter(pagerAdapter);

    // 设置标签默认设置
    viewPager.setCurrentItem(0);
  }

  /**
   * 设置标签改变事件
   */
  private void initPageListener() {
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        if (position == 0) {
          DataReport.getInstance().newEvent().report(2134);
          titleBar.hideRightText();
        } else if (position == 1) {
          DataReport.getInstance().newEvent().report(2136);
          // Example: with 3 expired gifts, getCount() is 3 and the clear action is shown; with 0
          // it stays hidden.
          if (outOfDateFragment.getCount() > 0) {
            titleBar.showRightText();
          } else {
            titleBar.hideRightText();
          }

        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Each outcome hides the loading dialog: success, failure, or a false return from the request
   * call.
   */
  public void clearExpiredGifts() {
    showLoadingDialog(false, "请求中...", null);
    boolean ret = GameGiftRequest.fetchGiftDefault(new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult result) {
        hideLoadingDialog();
        Cmd1519Proto.Response response = (Cmd1519Proto.Response) result.data;
        // Only a non-null response with result 0 counts as success. Anything else goes to
        // onFailure, so both cases share its error handling.
        if (response != null && response.getResult() == 0) {
          outOfDateFragment.clearList();
          titleBar.hideRightText();
          ToastUtil.showAppToastShort("清空成功");
        } else {
          onFailure(result);
        }
      }

      @Override
      public void onFailure(AsyncResult result) {
        hideLoadingDialog();

        // Code 1001 opens a login dialog on the activity ActivityTracker reports as current.
        // Otherwise the server's message is shown if it is non-empty, else a generic failure
        // toast.
        if (result.getCode() == 1001) {
          DialogHelper
              .showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
        } else {
          Cmd1519Proto.Response response = (Cmd1519Proto.Response) result.data;
          if (response != null && !TextUtils.isEmpty(response.getMsg())) {
            ToastUtil.showAppToastShort(response.getMsg());
          } else {
            ToastUtil.showAppToastShort("清空失败");
          }
        }
      }

      @Override
      public void onProgress(int curr, int total) {

      }
    });

    // A false return is handled here rather than in the callback, with the no-network toast.
    if (!ret) {
      hideLoadingDialog();
      ToastUtil.showAppToastResId(R.string.load_no_net);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Delivered on the main thread, so touching titleBar is allowed. Any posted
   * CommonData.ShareConfig shows the action, whichever tab is current.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onExpiredGiftLoadSuccessEvent(CommonData.ShareConfig shareConfig) {
    titleBar.showRightText();
  }
}
