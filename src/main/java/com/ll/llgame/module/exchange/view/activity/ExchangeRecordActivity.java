/*
 * Shows the user's exchange records as tabs for purchases and sales, plus a recycle tab only when
 * the app's product type is PI_LiuLiu_APP. onCreate reads the starting tab and the counter offer
 * list id from the intent before it builds the pager, because the sale fragment's arguments and
 * the first page shown depend on them. The title bar also opens the income screen, and both that
 * click and each page switch send a DataReport event.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.TabPagerAdapter;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.exchange.view.fragment.PurchaseRecordFragment;
import com.ll.llgame.module.exchange.view.fragment.RecycleRecordFragment;
import com.ll.llgame.module.exchange.view.fragment.SaleRecordFragment;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.proto.model.ProductInfo;

import com.ll.llgame.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 交易记录
 */
public class ExchangeRecordActivity extends BaseActivity {
  @BindView(R.id.exchange_record_title_bar)
  GPGameTitleBar mTitleBar;
  @BindView(R.id.exchange_record_tab_indicator)
  TabIndicator mTabIndicator;
  @BindView(R.id.exchange_record_view_pager)
  ViewPagerCompat mViewPager;

  protected List<TabIndicator.TabInfo> tabs;
  protected Fragment[] fragments;
  protected String[] titles;

  /**
   * Index of the page shown at start. It is 0, the purchase tab, unless the intent supplies
   * TAB_POSITION.
   */
  private int tabPosition = 0;
  /**
   * 还价列表ID
   */
  private long counterOfferListId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exchange_record);
    ButterKnife.bind(this);

    readIntentExtras();
    initTitleBar();
    initViewPager();
  }

  /**
   * Reads the start tab and the counter offer list id from the intent; both
   * default to 0 when absent.
   */
  private void readIntentExtras() {
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        // Missing keys fall back to 0, the same value the fields would otherwise keep.
        tabPosition = bundle.getInt("TAB_POSITION", 0);
        counterOfferListId = bundle.getLong("COUNTER_OFFER_LIST_ID", 0);
      }
    }
  }

  private void initTitleBar() {
    mTitleBar.setTitle(R.string.exchange_record_title);
    mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    // 交易收益入口
    mTitleBar.setRightText(getString(R.string.exchange_record_Income));
    mTitleBar.setRightTextOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewJumpManager.openExchangeIncome();
        DataReport.getInstance().newEvent().report(2929);
      }
    });
  }

  private void initViewPager() {
    tabs = new ArrayList<>();
    // Only the sale fragment receives the counter offer list id, under COUNTER_OFFER_LIST_ID, and
    // it is passed even when it is 0.
    SaleRecordFragment saleRecordFragment = new SaleRecordFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("COUNTER_OFFER_LIST_ID", counterOfferListId);
    saleRecordFragment.setArguments(bundle);
    // PI_LiuLiu_APP gets three tabs and every other product type two, so position 2 and its report
    // exist only in the three-tab case.
    if (AppConfig.productType == ProductInfo.ProductType.PI_LiuLiu_APP) {
      fragments = new Fragment[]{new PurchaseRecordFragment(),
          saleRecordFragment, new RecycleRecordFragment()};
      titles = new String[]{getString(R.string.exchange_record_purchase_title),
          getString(R.string.exchange_record_sale_title), "回收"};
    } else {
      fragments = new Fragment[]{new PurchaseRecordFragment(),
          saleRecordFragment};
      titles = new String[]{getString(R.string.exchange_record_purchase_title),
          getString(R.string.exchange_record_sale_title)};
    }
    for (int i = 0; i < fragments.length; ++i) {
      tabs.add(new TabIndicator.TabInfo(i, titles[i], false, fragments[i]));
    }
    mTabIndicator.setupViewPager(mViewPager, titles, this, fragments);
    mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabs));
    mViewPager.setOffscreenPageLimit(fragments.length);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Each tab position reports its own event number; positions above 2 report nothing.
        switch (position) {
          case 0:
            DataReport.getInstance().newEvent().report(2925);
            break;
          case 1:
            DataReport.getInstance().newEvent().report(2926);
            break;
          case 2:
            DataReport.getInstance().newEvent().report(2934);
            break;
          default:
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // Applied last, once the adapter and the listener are in place, so the pager has pages to move
    // to.
    mViewPager.setCurrentItem(tabPosition);
  }
}
