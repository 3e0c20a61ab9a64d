/*
 * Shows two income tabs, the user's income and its history, under a title bar whose back button
 * leaves the screen. onCreate binds the views, then initViewPager builds the fragments and titles
 * in matching order. It wraps each pair in a TabInfo and gives the same arrays to both the tab
 * indicator and the pager adapter.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.TabPagerAdapter;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.view.fragment.HistoryIncomeFragment;
import com.ll.llgame.module.exchange.view.fragment.MineIncomeFragment;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 交易收益
 */
public class ExchangeIncomeActivity extends BaseActivity {
  @BindView(R.id.exchange_income_title_bar)
  GPGameTitleBar mTitleBar;
  @BindView(R.id.exchange_income_tab_indicator)
  TabIndicator mTabIndicator;
  @BindView(R.id.exchange_income_view_pager)
  ViewPagerCompat mViewPager;

  protected List<TabIndicator.TabInfo> tabs;
  protected Fragment[] fragments;
  protected String[] titles;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exchange_income);
    ButterKnife.bind(this);

    initTitleBar();
    initViewPager();
  }

  /**
   * Sets up the title bar text and the back button.
   */
  private void initTitleBar() {
    mTitleBar.setTitle(getString(R.string.exchange_income));
    mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  /**
   * fragments and titles are paired by index, so both arrays must keep the same length and order:
   * tab i shows titles[i] and fragments[i].
   */
  private void initViewPager() {
    tabs = new ArrayList<>();
    fragments = new Fragment[]{new MineIncomeFragment(),
        new HistoryIncomeFragment()};
    titles = new String[]{getString(R.string.exchange_mine_income),
        getString(R.string.exchange_income_history)};
    for (int i = 0; i < fragments.length; ++i) {
      tabs.add(new TabIndicator.TabInfo(i, titles[i], false, fragments[i]));
    }
    mTabIndicator.setTabPadding(60);
    mTabIndicator.setDividerVisibility(View.VISIBLE);
    mTabIndicator.setupViewPager(mViewPager, titles, this, fragments);
    mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabs));
    // The offscreen limit equals the fragment count, so both pages stay in memory when the user
    // switches tabs.
    mViewPager.setOffscreenPageLimit(fragments.length);
  }
}
