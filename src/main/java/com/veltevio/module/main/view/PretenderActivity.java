package com.veltevio.module.main.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltevio.FlamingoManager;
import com.garrofen.utils.AppStateHolder;
import com.veltevio.basic_lib.floatwindow.core.FloatViewConfig;
import com.veltevio.module.web.model.WebPageData;
import com.veltevio.module.web.view.PretenderWebViewActivity;
import com.veltevio.pretender_lib.R;
import com.garrofen.utils.config.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 默认主页
 */
public class PretenderActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pretender);

        initViews();
        initTabs();

        showAnnouncement();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.pretender_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.pretender_tab_layout);
    }

    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NewsFragment());
        fragments.add(new CollectionFragment());
        fragments.add(new PretenderToolFragment());
        fragments.add(new PretenderSettingFragment());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View customTabView = pagerAdapter.createTabView(i);
            tabLayout.getTabAt(i).setCustomView(customTabView);
        }
    }

    /**
     * 展示公告信息
     */
    private void showAnnouncement() {
        final JSONObject announcement = ConfigUtils.getJson(ConfigUtils.PRETENDER_CONFIG);
        if (null == announcement || TextUtils.isEmpty(announcement.optString("text"))) {
            return;
        }
        new FloatViewConfig.DialogConfig.Builder()
                .setMessage((CharSequence) announcement.optString("text"))
                .setCancelable(false)
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (0 == announcement.optInt("open_type")) {
                            PretenderWebViewActivity.start(
                                    PretenderActivity.this,
                                    0,
                                    new WebPageData().setUrl(announcement.optString("url")));
                        } else if (1 == announcement.optInt("open_type")) {
                            String fileName = FlamingoManager.getInstance().getAppId() + System.currentTimeMillis() + ".apk";
                            new FloatViewConfig.DownloadConfig.Builder()
                                    .setUrl(announcement.optString("url"))
                                    .setFileName(fileName)
                                    .setTitle("正在下载")
                                    .setListener(new FloatViewConfig.DownloadConfig.DownloadListener() {
                                    }).start();

                        }
                    }
                }).show(AppStateHolder.getContext());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                tab.getCustomView().findViewById(R.id.pretender_tab_icon).setBackgroundResource(R.drawable.pretender_news_selected);
                break;
            case 1:
                tab.getCustomView().findViewById(R.id.pretender_tab_icon).setBackgroundResource(R.drawable.pretender_collection_selected);
                break;
            case 2:
                tab.getCustomView().findViewById(R.id.pretender_tab_icon).setBackgroundResource(R.drawable.pretender_tool_selected);
                break;
            case 3:
                tab.getCustomView().findViewById(R.id.pretender_tab_icon).setBackgroundResource(R.drawable.pretender_setting_selected);
                break;
        }
        ((TextView) tab.getCustomView().findViewById(R.id.pretender_tab_text)).setTextColor(getResources().getColor(R.color.pretender_common_blue));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                tab.getCustomView().findViewById(R.id.pretender_tab_icon).setBackgroundResource(R.drawable.pretender_news_unselected);
                break;
            case 1:
                tab.getCustomView().findViewById(R.id.pretender_tab_icon).setBackgroundResource(R.drawable.pretender_collection_unselected);
                break;
            case 2:
                tab.getCustomView().findViewById(R.id.pretender_tab_icon).setBackgroundResource(R.drawable.pretender_tool_unselected);
                break;
            case 3:
                tab.getCustomView().findViewById(R.id.pretender_tab_icon).setBackgroundResource(R.drawable.pretender_setting_unselected);
                break;
        }
        ((TextView) tab.getCustomView().findViewById(R.id.pretender_tab_text)).setTextColor(getResources().getColor(R.color.basic_font_gray_666));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;
        private List<Integer> iconResIds;

        public TabPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
            super(manager);
            this.fragments = fragments;
            titles = new ArrayList<>();
            titles.add(getString(R.string.pretender_tab_news));
            titles.add(getString(R.string.pretender_tab_collection));
            titles.add(getString(R.string.pretender_tab_tool));
            titles.add(getString(R.string.pretender_tab_setting));

            iconResIds = new ArrayList<>();
            iconResIds.add(R.drawable.pretender_news_selected);
            iconResIds.add(R.drawable.pretender_collection_unselected);
            iconResIds.add(R.drawable.pretender_tool_unselected);
            iconResIds.add(R.drawable.pretender_setting_unselected);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public View createTabView(int position) {
            View tabView = LayoutInflater.from(PretenderActivity.this).inflate(R.layout.pretender_view_tab_icon, null);
            ImageView icon = (ImageView) tabView.findViewById(R.id.pretender_tab_icon);
            TextView title = (TextView) tabView.findViewById(R.id.pretender_tab_text);
            icon.setBackgroundResource(iconResIds.get(position));
            title.setText(titles.get(position));
            if (position == 0) {
                title.setTextColor(tabView.getResources().getColor(R.color.pretender_common_blue));
            }
            return tabView;
        }
    }
}
