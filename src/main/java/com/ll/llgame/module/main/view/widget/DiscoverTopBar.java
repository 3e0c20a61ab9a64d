/*
 * Provides a top bar with a search entry and a download entry, and keeps a set of package names
 * for download tasks in certain states. The set is seeded from the download manager's current
 * tasks during construction, updated by download listener callbacks and cleared by a sticky
 * CommentItem event. Both listeners are registered only while the view is attached. Clicks open
 * the search screen, with an event report, or the download screen.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.download.api.DownloadListener;
import com.ll.llgame.download.api.DownloadServices;
import com.ll.llgame.data.download.event.DownloadEvent;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.InitManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverTopBar extends FrameLayout implements View.OnClickListener, DownloadListener {

    @BindView(R.id.discover_top_bar_search)
    TextView mSearchText;
    @BindView(R.id.discover_top_bar_download_layout)
    FrameLayout mTopBarDownload;
    /**
     * Sent as the "page" value of the search click report; setTabName replaces the default.
     */
    private String tabName = "发现tab";
    /**
     * Package names, kept in a set so repeated adds of the same package are ignored.
     */
    private Set<String> downloadingAppNames = new HashSet<>();

    public DiscoverTopBar(Context context) {
        this(context, null);
    }

    public DiscoverTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化view
        initView(context);
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    private void initView(Context context) {
        // 加载标题栏布局
        LayoutInflater.from(context).inflate(R.layout.main_discover_top_bar, this);
        ButterKnife.bind(this);

        List<DownloadTask> taskList = DownloadManager.getInstance().getTasks();
        for (DownloadTask task : taskList) {
            // Seeds the set with tasks already in states 6, 1, 4 or 2 when the bar is built.
            if (task.getState() == 6
                    || task.getState() == 1
                    || task.getState() == 4
                    || task.getState() == 2) {
                downloadingAppNames.add(task.getTaskInfo().getPackageName());
            }
        }

        // 设置click事件
        mSearchText.setOnClickListener(this);
        // The search text prefers the default key's display text, falls back to its keyword when
        // that is empty, and uses the hint string when no default key exists.
        if (InitManager.defaultSearchKey != null) {
            if (!TextUtils.isEmpty(InitManager.defaultSearchKey.getDisplayText())) {
                mSearchText.setText(InitManager.defaultSearchKey.getDisplayText());
            } else {
                mSearchText.setText(InitManager.defaultSearchKey.getKeyword());
            }
        } else {
            mSearchText.setText(R.string.search_hint_null);
        }

        // The download entry is only hidden; its click listener is still set below.
        if (CloudSwitchManager.isCloseDownload) {
            mTopBarDownload.setVisibility(GONE);
        }

        mTopBarDownload.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so each registration is paired; EventBus
        // rejects registering the same subscriber twice.
        DownloadServices.getRegistry().addListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DownloadServices.getRegistry().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_top_bar_search:
                ViewJumpManager.openSearch(getContext());
                DataReport.getInstance().newEvent().put("page", tabName).report(1200);
                break;
            case R.id.discover_top_bar_download_layout:
                ViewJumpManager.openDownloadMain(getContext(), 0);
                break;
        }
    }

    @Override
    public void onTaskChanged(DownloadEvent event) {
        // States 6, 7, 4 and 1 add the event's package, state 3 removes it, and every other state
        // leaves the set unchanged.
        switch (event.getState()) {
            case 6:
            case 7:
            case 4:
            case 1:
                String packageName = event.getBatchEvent().getPackageName();
                downloadingAppNames.add(packageName);
                break;
            case 3:
                downloadingAppNames.remove(event.getBatchEvent().getPackageName());
                break;
            default:
                break;
        }
    }

    /**
     * With sticky delivery, the last posted CommentItem also arrives on each register in
     * onAttachedToWindow, clearing the set again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDownloadMainActivityEvent(CommonData.CommentItem event) {
        downloadingAppNames.clear();
    }
}
