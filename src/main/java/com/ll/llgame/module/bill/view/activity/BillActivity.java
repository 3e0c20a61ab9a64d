/*
 * Hosts the bill screen with two tabs, recharge at index 0 and consume at index 1, each backed by
 * a record fragment in a ViewPager. The title bar's right text clears records: it starts hidden
 * and is shown when a presenter posts a non-empty first page on EventBus, or when a selected tab's
 * fragment already has data. Clicking it opens a confirmation dialog, and confirming sends a clear
 * request for the current tab. The shared clearPresenter callback then clears that tab's fragment
 * or shows an error.
 */
package com.ll.llgame.module.bill.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.TabPagerAdapter;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.module.bill.view.fragment.BillConsumeRecordFragment;
import com.ll.llgame.module.bill.view.fragment.BillRechargeRecordFragment;
import com.ll.llgame.module.bill.view.fragment.BillRecordBaseFragment;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.repository.ShopRequest;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.proto.model.Cmd1512Proto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillActivity extends BaseActivity {

  private GPGameTitleBar titleBar;
  private TabIndicator tabIndicator;
  private ViewPagerCompat viewPager;

  private BillRecordBaseFragment rechargeFragment;
  private BillRecordBaseFragment consumeFragment;

  /**
   * Index of the selected tab, updated in onPageSelected; it decides which clear request is sent
   * and which fragment is cleared.
   */
  private int currentTab = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    setContentView(R.layout.activity_common_tab_indicator_viewpager);
    initViews();

    initListeners();

    DataReport.getInstance().newEvent().report(2301);
    // Registration comes after initViews because the subscriber calls titleBar, which would still
    // be null before then.
    EventBus.getDefault().register(this);
  }

  private void initViews() {
    titleBar = (GPGameTitleBar) findViewById(R.id.activity_common_title_bar);
    tabIndicator = (TabIndicator) findViewById(R.id.activity_common_tab_indicator);
    viewPager = (ViewPagerCompat) findViewById(R.id.activity_common_view_pager);

    titleBar.setTitle(getString(R.string.bill_title));
    titleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    titleBar.setRightText(R.string.gp_game_clear_record);

    rechargeFragment = new BillRechargeRecordFragment();
    consumeFragment = new BillConsumeRecordFragment();

    List<TabIndicator.TabInfo> infos = new ArrayList<>();
    infos.add(new TabIndicator.TabInfo(0, getString(R.string.gp_game_my_bill_recharge), rechargeFragment));
    infos.add(new TabIndicator.TabInfo(1, getString(R.string.gp_game_my_bill_consume), consumeFragment));

    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), infos);
    tabIndicator.setupTabs(0, infos, viewPager, this);
    // With two pages, an offscreen limit of 1 keeps both fragments alive, so getDataCount on the
    // hidden tab still reflects loaded data.
    viewPager.setOffscreenPageLimit(1);
    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(currentTab);
  }

  private void initListeners() {
    titleBar.setRightTextOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reports event 2303 with the current tab's name so the click is tied to the tab being
        // cleared.
        DataReport.getInstance().newEvent()
                .put("page", ((TabIndicator.TabInfo) tabIndicator.getTabInfos().get(currentTab)).getName())
                .report(2303);

        showDialog(getString(R.string.tips), "清空后将无法查询到历史记录，您确定要清空记录吗？", getString(R.string.ok), getString(R.string.cancel), new CommonDialog.DialogButtonListener() {
          @Override
          public void onPositiveClick(Dialog dlg, Context context) {
            dlg.dismiss();

            clearRecords();
          }

          @Override
          public void onNegativeClick(Dialog dlg, Context context) {
            dlg.dismiss();
          }
        });
      }
    });

    // The button starts hidden and only appears once some tab has records.
    titleBar.hideRightText();

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        currentTab = i;

        // The button is shown only when the newly selected tab's fragment holds data; for example
        // switching to consume with zero records hides it.
        if (i == 0) {
          if (rechargeFragment.getDataCount() > 0) {
            titleBar.showRightText();
          } else {
            titleBar.hideRightText();
          }
        } else {
          if (consumeFragment.getDataCount() > 0) {
            titleBar.showRightText();
          } else {
            titleBar.hideRightText();
          }
        }

        // Page 0 reports the same event 2301 that onCreate reports on first display.
        if (i == 0) {
          DataReport.getInstance().newEvent().report(2301);
        } else if (i == 1) {
          DataReport.getInstance().newEvent().report(2302);
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
    }

    /**
     * Built as a field initializer, so it exists before any click; the same callback serves both
     * tabs and reads currentTab when the response arrives.
     */
    private CancelableRequest clearPresenter = new CancelableRequest(new HttpCallback() {
    @Override
    public void onSuccess(AsyncResult result) {
      hideLoadingDialog();

      Cmd1512Proto.Response response = (Cmd1512Proto.Response) result.data;
      // Only a non-null response with result 0 counts as success; any other result goes through
      // onFailure, so the toasts and dialog handling stay in one place.
      if (response != null && response.getResult() == 0) {
        ToastUtil.showAppToastShort("清空记录成功");
        titleBar.hideRightText();

        if (currentTab == 0) {
          rechargeFragment.clearData();
        } else if (currentTab == 1) {
          consumeFragment.clearData();
        }
      } else {
        // onFailure hides the loading dialog again, which it has already been asked to hide.
        onFailure(result);
      }
    }

    @Override
    public void onProgress(int progress, int total) {

    }

    @Override
    public void onFailure(AsyncResult result) {
      hideLoadingDialog();

      // Code 1001 opens the re-login dialog instead of a toast.
      if (result.getCode() == 1001) {
        DialogHelper.showReLoginDialog(BillActivity.this);
      } else {
        // Shows the server's errMsg when present, otherwise a fixed failure toast.
        Cmd1512Proto.Response response = (Cmd1512Proto.Response) result.data;
        if (response != null && !TextUtils.isEmpty(response.getErrMsg())) {
          ToastUtil.showAppToastShort(response.getErrMsg());
        } else {
          ToastUtil.showAppToastShort("清空记录失败");
        }
      }
    }
  }, this);

  private void clearRecords() {
    boolean success = false;

    showLoadingDialog(false, "清除中...", null);
    // Tab 0 sends sendCatalogRequest and tab 1 sends sendEmptyShopRequest; any other index leaves
    // success false.
    if (currentTab == 0) {
      success = ShopRequest.sendCatalogRequest(clearPresenter);
    } else if (currentTab == 1) {
      success = ShopRequest.sendEmptyShopRequest(clearPresenter);
    }

    // A false result means no callback will hide the loading dialog, so it is hidden here and a
    // no-network toast is shown.
    if (!success) {
      hideLoadingDialog();
      ToastUtil.showAppToastShort(getString(R.string.load_no_net));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Unregistering stops events from reaching this activity after it is destroyed.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs on the main thread because it changes the title bar; presenters post their type code
   * after a non-empty first page.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onIncomeOutlayLoadSuccessEvent(CommonData.IntValue intValue) {
    if (intValue == null) {
      return;
    }

    // Both 1 from RechargePresenter and 2 from ConsumePresenter show the button; other values and
    // null are ignored.
    if (intValue.getValue() == 1) {
      titleBar.showRightText();
    } else if (intValue.getValue() == 2) {
      titleBar.showRightText();
    }
  }
}
