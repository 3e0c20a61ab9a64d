/*
 * Shows the current download tasks in a list, keeps a header count and a start-all/stop-all button
 * in step with them, and reacts to download events while the view exists. onViewCreated builds the
 * two parallel lists, the adapter and the views, then registers with DownloadDispatcher, and
 * onDestroyView unregisters. reloadTasks rebuilds both lists from DownloadManager and hands them
 * to the adapter or to a paging callback. onTaskChanged patches or rebuilds the lists for each
 * event and then calls updateButtonState, whose allPaused flag decides what the button click does.
 */
package com.ll.llgame.view.download;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.d_2;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.veltevio.datareport.DataReport;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ll.llgame.R;
import com.ll.llgame.download.api.DownloadListener;
import com.ll.llgame.core.download.manager.DownloadDispatcher;
import com.ll.llgame.data.download.event.DownloadEvent;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;
import com.ll.llgame.model.GPGameDownloadInfo;
import com.ll.llgame.service.GPDownloadService;
import com.ll.llgame.utils.DownloadHelper;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.adapter.DownloadItemViewHolder;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.decoration.DividerDecoration;
import com.proto.model.GameProto.GameSoftData;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.DownloadKeyUtils;
import com.garrofen.utils.NetUtil2;
import com.garrofen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理页面
 */
public class DownloadManagerFragment extends Fragment implements DownloadListener {
    /**
     * Info records for the listed tasks, filled only with entries whose mTaskId is non-empty, so
     * findTaskIndex can call equals on them without a null check; startAllTasks and stopAllTasks
     * walk this list.
     */
    private List<GPGameDownloadInfo> downloadInfos;
    /**
     * Row data given to the adapter; each entry wraps an info record and is rebuilt together with
     * downloadInfos.
     */
    private List<c_2> taskItems;

    private RecyclerView recyclerView;
    private TextView processingText;
    private TextView startOrStopAllButton;
    private DownloadAdapter adapter;
    /**
     * Set only by updateButtonState: true when no task is in state 2 or 4 but at least one is in
     * state 1. A click then starts everything instead of stopping it.
     */
    private boolean allPaused = false;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gp_game_activity_download_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Both lists are created before the adapter and its paging callback exist, because the
        // callback and the dispatcher listener registered below write into them.
        downloadInfos = new ArrayList<>();
        taskItems = new ArrayList<>();

        adapter = new DownloadAdapter();
        b_2 emptyViewConfig = new b_2();
        emptyViewConfig.a(getContext());
        emptyViewConfig.b(R.string.gp_game_download_manager_no_download_tips);
        adapter.a(emptyViewConfig);
        // The anonymous callback ignores page and pageSize and reloads the whole task list through
        // onLoadMore each time it is called.
        adapter.a(new f<c_2>() {
            @Override
            public void a(int page, int pageSize, e<c_2> dataCallback) {
                onLoadMore(dataCallback);
            }
        });

        // initViews must run first because it looks up recyclerView, which initRecyclerView then
        // configures.
        initViews();
        initRecyclerView();

        //直接注册下载监听器
        DownloadDispatcher.getInstance().addListener(this);
        //停止下载的通知，只有没有下载任务的时候才会关闭
        if (DownloadManager.getInstance().getTaskCount() <= 0) {
            // The notification is stopped only when DownloadManager reports zero tasks (or fewer),
            // so opening this page never hides it while tasks remain.
            GPDownloadService.stopDownloadNotification(AppContext.getContext());
        }

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addListener in onViewCreated; without it the dispatcher would keep
        // calling onTaskChanged on a fragment whose views are gone.
        DownloadDispatcher.getInstance().removeListener(this);
    }

    private void onLoadMore(e dataCallback) {
        reloadTasks(dataCallback);
    }

    /**
     * Re-entry guard for reloadTasks; it is set before the lists are cleared and cleared only
     * after the adapter or callback has been given the new list.
     */
    private boolean refreshing = false;

    /**
     * With a null callback the adapter is refreshed directly; otherwise the list goes to the
     * callback. Tasks whose info file yields an empty mTaskId are deleted from disk instead of
     * listed.
     */
    private void reloadTasks(e dataCallback) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        downloadInfos.clear();
        taskItems.clear();

        // The task collection is copied first, so deleting game files inside the loop iterates
        // over a fixed snapshot rather than the manager's live collection.
        ArrayList<DownloadTask> currentTasks = new ArrayList<>(DownloadManager.getInstance().getTasks());
        for (int i = 0; i < currentTasks.size(); ++i) {
            GPGameDownloadInfo softData = GPGameDownloadInfo
                    .initSoftDataFromFile(currentTasks.get(i).getTaskInfo().getKey());
            //初始化不了SoftData的文件直接删除
            if (!TextUtils.isEmpty(softData.mTaskId)) {
                // Info records are inserted at the front while row items are appended, so the two
                // lists hold the same entries in opposite order.
                downloadInfos.add(0, softData);
                taskItems.add(new DownloadItemViewHolder.DownloadItemData(softData, false));
            } else {
                DownloadHelper.deleteGameFiles(currentTasks.get(i).getTaskInfo().getKey());
            }
        }

        if (dataCallback == null) {
            adapter.a(taskItems);
            adapter.notifyDataSetChanged();
        } else {
            dataCallback.a(taskItems);
        }

        // Item animations are turned off after every reload.
        recyclerView.setItemAnimator(null);

        refreshing = false;
    }

    private void refreshTasks() {
        reloadTasks(null);
    }

    private void initRecyclerView() {
        //隐藏TitleBar
        this.hideTitleBar();

        //设置recycleview
        recyclerView.addItemDecoration(new DividerDecoration.Builder(getContext())
                .setColor(Color.TRANSPARENT)
                .setSize(15.0F)
                .build());
        // A single-column grid, so rows stack vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);

        // Sets the count text and button from DownloadManager before any task list has been
        // loaded.
        updateButtonState();
    }

    private void initViews() {
        processingText = findViewById(R.id.gp_game_download_manager_processing);
        startOrStopAllButton = findViewById(R.id.gp_game_download_manager_start_or_stop_all);
        if (startOrStopAllButton != null) {
            startOrStopAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches need a connection, so the check comes before allPaused is
                    // read.
                    if (!NetUtil2.isNetworkConnected(getContext())) {
                        ToastUtil.showAppToastResId(R.string.gp_game_no_net);
                        return;
                    }

                    // The branch uses allPaused as left by the last updateButtonState call; the
                    // button text is not re-read here.
                    if (allPaused) {
                        // When Wi-Fi is not connected a confirmation dialog is shown first;
                        // otherwise all tasks start right away.
                        if (!isWifiConnected()) {
                            showNoWifiStartDialog();
                        } else {
                            startAllTasks();
                        }

                        DataReport.getInstance().newEvent()
                                .report(1306);
                    } else {
                        stopAllTasks();
                        DataReport.getInstance().newEvent()
                                .report(1305);
                    }
                }
            });
        }
        // recyclerView is looked up last; the click listener above only runs later, so it does not
        // depend on this order.
        recyclerView = findViewById(R.id.download_recycler_view);
    }

    private void hideTitleBar() {
        GPGameTitleBar gpGameTitleBar = findViewById(R.id.gp_game_download_man_title_bar);
        gpGameTitleBar.setVisibility(View.GONE);
    }

    /**
     * Counts tasks by state. Example: states 2, 1 and 5 give downloading 1, pending 1 and total 2.
     * The text then shows 2, allPaused becomes false and the button shows the stop-all label.
     * State 5 falls into default and is not counted.
     */
    private void updateButtonState() {
        int downloading = 0;
        int pending = 0;
        int total = 0;
        ArrayList<DownloadTask> currentTasks = new ArrayList<>(DownloadManager.getInstance().getTasks());
        for (DownloadTask task : currentTasks) {
            if (task == null) {
                continue;
            }
            switch (task.getState()) {
                case 1:
                    pending++;
                    total++;
                    break;
                case 2:
                case 4:
                    downloading++;
                    total++;
                    break;
                default:
                    break;
            }
        }

        if (processingText != null) {
            // The count stays visible while rows are listed even if total is 0, so it can read 0
            // beside finished or idle rows.
            if (total > 0 || taskItems.size() > 0) {
                processingText.setVisibility(View.VISIBLE);
                processingText.setText(getResources().getString(R.string.gp_game_download_processing, total));
            } else {
                processingText.setVisibility(View.GONE);
            }
        }

        if (this.startOrStopAllButton != null) {
            if (total > 0) {
                this.startOrStopAllButton.setVisibility(View.VISIBLE);
                // A downloading task takes priority: one task in state 2 plus one in state 1 still
                // gives the stop-all label.
                if (downloading > 0) {
                    allPaused = false;
                    this.startOrStopAllButton.setText(R.string.gp_game_download_stop_all);
                } else if (pending > 0) {
                    allPaused = true;
                    this.startOrStopAllButton.setText(R.string.gp_game_download_start_all);
                }
            } else {
                this.startOrStopAllButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A loading dialog covers the loop. Entries with an empty package URL or a task already in
     * state 6 are skipped; the others are started and their mTaskId is reset to the key derived
     * from the URL.
     */
    private void startAllTasks() {
        Dialog dialog = DialogHelper.showLoadingDialog(getActivity());
        try {
            for (int i = 0; i < downloadInfos.size(); ++i) {
                GameSoftData gameInfo = GameSoftData.parseFrom(downloadInfos.get(i).mSoftData);
                if (TextUtils.isEmpty(gameInfo.getBase().getPackageFile().getUrl())) {
                    continue;
                }
                String taskId = DownloadKeyUtils.getKey(gameInfo.getBase().getPackageFile().getUrl());
                DownloadTask task = DownloadManager.getInstance().getTask(taskId);
                if (task != null && task.getState() == 6) {
                    continue;
                }
                DownloadHelper.startDownloadAuto(gameInfo, false);
                downloadInfos.get(i).mTaskId = taskId;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // The loading dialog is dismissed whether or not parsing failed, because the catch does
        // not return.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Walks downloadInfos like startAllTasks, skipping tasks in state 6. It passes each derived
     * key to DownloadHelper.resumeDownloadDefault with true.
     */
    private void stopAllTasks() {
        Dialog dialog = DialogHelper.showLoadingDialog(getActivity());
        try {
            for (int i = 0; i < downloadInfos.size(); ++i) {
                String taskId = DownloadKeyUtils.getKey(
                        GameSoftData.parseFrom(downloadInfos.get(i).mSoftData)
                                .getBase().getPackageFile().getUrl());
                DownloadTask task = DownloadManager.getInstance().getTask(taskId);
                if (task != null && task.getState() == 6) {
                    continue;
                }
                DownloadHelper.resumeDownloadDefault(taskId, true);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog cannot be cancelled by touching outside, so only its two buttons close it, and
     * only the positive one starts all tasks.
     */
    private void showNoWifiStartDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.cancelable = false;
        dialog.content = getString(R.string.gp_game_download_download_no_wifi_confirm);
        dialog.positiveText = getString(R.string.continuation);
        dialog.negativeText = getString(R.string.cancel);
        dialog.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                startAllTasks();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        DialogHelper.showDialog(getActivity(), dialog);
    }

    private boolean isWifiConnected() {
        return NetUtil2.isWifiConnected(AppContext.getContext());
    }

    @Override
    public void onTaskChanged(DownloadEvent downloadEvent) {
        // For state 3 the matching info and its row are removed. For state 6 the rows are rebuilt
        // from DownloadManager while downloadInfos is kept. Any other state only reaches the size
        // check and button update below.
        if (downloadEvent.getState() == 3) {
            int index = findTaskIndex(downloadEvent.getBatchEvent().getKey());
            if (index >= 0) {
                // The removed record's mTaskId is then matched against each row's info to drop the
                // corresponding row.
                GPGameDownloadInfo removedItem = downloadInfos.remove(index);
                for (int i = 0; i < taskItems.size(); i++) {
                    if (removedItem.mTaskId.equals(((DownloadItemViewHolder.DownloadItemData)
                            taskItems.get(i)).getInfo().mTaskId)) {
                        taskItems.remove(i);
                    }
                }
                adapter.a(taskItems);
                adapter.notifyDataSetChanged();
            }
        } else if (downloadEvent.getState() == 6) {
            // Rows are rebuilt only when at least one task remains; with none, the previous rows
            // stay in the adapter.
            ArrayList<DownloadTask> currentTasks = new ArrayList<>(DownloadManager.getInstance().getTasks());
            if (currentTasks.size() > 0) {
                taskItems.clear();
                for (int i = 0; i < currentTasks.size(); ++i) {
                    GPGameDownloadInfo softData = GPGameDownloadInfo
                            .initSoftDataFromFile(currentTasks.get(i).getTaskInfo().getKey());
                    // 初始化不了SoftData的文件直接删除
                    if (!TextUtils.isEmpty(softData.mTaskId)) {
                        taskItems.add(new DownloadItemViewHolder.DownloadItemData(softData, false));
                    } else {
                        DownloadHelper.deleteGameFiles(currentTasks.get(i).getTaskInfo().getKey());
                    }
                }
                adapter.a(taskItems);
                adapter.notifyDataSetChanged();
            }
        }
        // 如果提供的任务比当前的任务多，重新加载整个列表
        if (downloadEvent.getTasks().size() > downloadInfos.size()) {
            // Example: the event lists 3 tasks while downloadInfos holds 2, so both lists are
            // reloaded from DownloadManager.
            refreshTasks();
        }
        // Runs after every event so the count and button reflect the state just applied.
        updateButtonState();
    }

    /**
     * Linear search by mTaskId that returns the first match, or -1 when nothing matches or the
     * list is empty.
     */
    public int findTaskIndex(String taskId) {
        for (int i = 0; i < downloadInfos.size(); i++) {
            if (downloadInfos.get(i).mTaskId.equals(taskId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The result is cast to whatever type the caller assigns, so a wrong type fails with
     * ClassCastException at that assignment. rootView must already be set, which happens at the
     * start of onViewCreated.
     */
    private <T> T findViewById(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    /**
     * Creates a DownloadItemViewHolder for every view type, built from the download item layout.
     */
    public class DownloadAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {
        @Override
        protected d_2 b(ViewGroup parent, int viewType) {
            return new DownloadItemViewHolder(a(R.layout.gp_game_download_man_item, parent));
        }
    }
}
