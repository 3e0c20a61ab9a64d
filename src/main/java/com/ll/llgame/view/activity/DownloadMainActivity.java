/*
 * Fills the shared tab layout with a two-tab pager holding new download and update fragments, and
 * puts a back arrow in the title bar. The start index from the extra defaults to 0, the downloads
 * tab.
 */
package com.ll.llgame.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ll.llgame.R;
import com.ll.llgame.view.download.DownloadManagerFragment;
import com.ll.llgame.view.download.UpdateManagerFragment;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads and updates in two tabs; the "DOWNLOAD_MAIN_TAB" extra picks the first one shown.
 */
public class DownloadMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_tab_indicator_viewpager);
        GPGameTitleBar titleBar = findViewById(R.id.activity_common_title_bar);
        titleBar.setTitle("下载管理");
        titleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow takes the same path as the system back key.
                onBackPressed();
            }
        });
        List<TabIndicator.TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabIndicator.TabInfo(0, "下载", new DownloadManagerFragment()));
        tabs.add(new TabIndicator.TabInfo(1, "更新", new UpdateManagerFragment()));
        TabIndicator tabIndicator = findViewById(R.id.activity_common_tab_indicator);
        ViewPager viewPager = findViewById(R.id.activity_common_view_pager);
        // The start index is passed on as given and refers to the TabInfo indices 0 and 1 set
        // above; fresh fragment instances are made on every create.
        tabIndicator.setupTabs(getIntent().getIntExtra("DOWNLOAD_MAIN_TAB", 0), tabs, viewPager, this);
    }
}
