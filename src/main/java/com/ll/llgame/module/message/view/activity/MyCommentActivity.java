/*
 * Shows a titled screen with two tabs over a pager: tab 0 holds ReplyCommentFragment with comment
 * notifications and tab 1 holds MyCommentFragment with the user's own comments. onCreate inflates
 * the layout and binds the views through ButterKnife, then builds the title bar and the tabs.
 * onDestroy releases the bindings. The title bar's back image routes to onClick, which closes the
 * screen. The page-change callbacks are registered on the pager but have empty bodies.
 */
package com.ll.llgame.module.message.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.ll.llgame.R;
import com.ll.llgame.module.message.view.fragment.ReplyCommentFragment;
import com.ll.llgame.module.message.view.fragment.MyCommentFragment;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.my_comment_title_bar)
    GPGameTitleBar mTitleBar;

    @BindView(R.id.my_comment_tab_indicator)
    TabIndicator mTabIndicator;

    @BindView(R.id.my_comment_view_page)
    ViewPagerCompat mViewPage;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_my_comment);
        // The returned Unbinder is kept so that onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this);

        // Runs title bar and tab setup, so it must
        // follow ButterKnife.bind or the bound views are still null.
        initViews();
    }

    private void initViews() {
        initTitleBar();
        initTabs();
    }

    private void initTitleBar() {
        mTitleBar.setTitle("我的点评");
        mTitleBar.setLeftImgOnClickListener(this);
    }

    private void initTabs() {
        List<TabIndicator.TabInfo> tabInfoList = new ArrayList<>();


        // The indexes 0 and 1 follow the order in which the entries are added to the list.
        tabInfoList.add(new TabIndicator.TabInfo(0, "点评通知", ReplyCommentFragment.class));
        tabInfoList.add(new TabIndicator.TabInfo(1, "我的点评", MyCommentFragment.class));


        // The leading 0 picks the notification tab at start, which matches setCurrentItem(0)
        // below.
        mTabIndicator.setupTabs(0, tabInfoList, mViewPage, this);
        mViewPage.addOnPageChangeListener(this);

        mViewPage.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unbinder stays null if onCreate never reached the bind call, and this check keeps
        // onDestroy from throwing a NullPointerException.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }






    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // In the shown code only the title bar's left image is registered with this listener;
            // any other id is ignored.
            case R.id.left_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
