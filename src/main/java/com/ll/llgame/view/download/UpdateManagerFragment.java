/*
 * Lists installed games that have an update, lets the user start all updates at once, and tracks
 * progress through download and package-state events. loadUpdateList fills two parallel lists from
 * PackageStateManager's update list, using saved task info where a download task exists and
 * temporary info otherwise. The update-all button opens a confirmation dialog, then a no-Wi-Fi
 * dialog, before updateAllTasks starts the downloads. Listeners are registered in onViewCreated
 * and removed in onDestroyView; each download event reloads the list, while package-state updates
 * reload it only when the item count changes.
 */
package com.ll.llgame.view.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ll.llgame.data.helper.PackageStateManager;
import com.ll.llgame.data.helper.UpdateStateList;
import com.ll.llgame.model.GPGameDownloadInfo;
import com.ll.llgame.utils.DownloadHelper;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.adapter.DownloadItemViewHolder;
import com.ll.llgame.view.widget.decoration.DividerDecoration;
import com.proto.model.GameProto.GameSoftData;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.DownloadKeyUtils;
import com.garrofen.utils.NetUtil2;
import com.garrofen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级所有管理器
 */

public class UpdateManagerFragment extends Fragment implements DownloadListener, PackageStateManager.UpdateListener {
    /**
     * Info records for the listed updates; updateAllTasks overwrites their mTaskId, and
     * refreshUpdateAllButton and hasTaskNeedingDownload look tasks up by it.
     */
    private ArrayList<GPGameDownloadInfo> updateInfos;
    /**
     * Row data given to the adapter, each entry flagged true when built, in the same order as
     * updateInfos.
     */
    private List<c_2> updateItems;

    private TextView updateAllButton;
    private RecyclerView recyclerView;
    private UpdateAdapter adapter;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gp_game_activity_update_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        updateInfos = new ArrayList<>();
        updateItems = new ArrayList<>();
        adapter = new UpdateAdapter();
        // The anonymous callback ignores page and pageSize and rebuilds the full update list each
        // time it is called.
        adapter.a(new f<c_2>() {
            @Override
            public void a(int page, int pageSize, e<c_2> dataCallback) {
                loadUpdateList(dataCallback);
            }
        });
        b_2 emptyViewConfig = new b_2();
        emptyViewConfig.a(getContext());
        emptyViewConfig.b(R.string.gp_game_update_manager_no_update_tips);
        adapter.a(emptyViewConfig);

        // Must run before setAdapter below, since it assigns recyclerView and updateAllButton,
        // which loadUpdateList also uses.
        initViews();

        //直接注册下载监听器
        DownloadDispatcher.getInstance().addListener(this);
        // A second listener for package-state changes; onDestroyView removes it along with the
        // download listener.
        PackageStateManager.getInstance().addListener(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DownloadDispatcher.getInstance().removeListener(this);
        PackageStateManager.getInstance().removeListener(this);
    }

    /**
     * Clears and rebuilds both lists. With a null callback the adapter is refreshed directly;
     * otherwise the list goes to the callback.
     */
    private void loadUpdateList(e dataCallback) {
        updateInfos.clear();
        updateItems.clear();

        // The update items are copied into a new list before iterating.
        ArrayList<GameSoftData> updateList = new ArrayList<>(PackageStateManager.getInstance().getUpdateList().getItems());
        // An empty update list hides the button and leaves refreshUpdateAllButton uncalled.
        if (updateList.size() == 0) {
            updateAllButton.setVisibility(View.GONE);
        } else {
            for (GameSoftData soft : updateList) {
                // The existence check uses the download URL of the soft data as the task key.
                if (DownloadManager.getInstance().getTask(DownloadHelper.getDownloadUrl(soft)) == null) {
                    updateInfos.add(GPGameDownloadInfo.buildTempSoftInfo(soft));
                    updateItems.add(new DownloadItemViewHolder.DownloadItemData(
                            GPGameDownloadInfo.buildTempSoftInfo(soft), true));
                } else {
                    updateInfos.add(GPGameDownloadInfo
                            .initSoftDataFromFile(DownloadHelper.getDownloadUrl(soft)));
                    updateItems.add(new DownloadItemViewHolder.DownloadItemData(
                            GPGameDownloadInfo
                                    .initSoftDataFromFile(DownloadHelper.getDownloadUrl(soft)), true));
                }
            }
            updateAllButton.setVisibility(View.VISIBLE);
            // Called only after updateInfos is filled, since it compares the active-task count
            // with the list size.
            refreshUpdateAllButton();
        }

        if (dataCallback == null) {
            adapter.a(updateItems);
            adapter.notifyDataSetChanged();
        } else {
            dataCallback.a(updateItems);
        }
    }

    private void initViews() {
        recyclerView = findViewById(R.id.gp_game_update_man_recycler_view);

        //设置recycleview
        recyclerView.addItemDecoration(new DividerDecoration.Builder(getContext())
                .setColor(Color.TRANSPARENT)
                .setSize(15.0F)
                .build());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        updateAllButton = findViewById(R.id.update_fragment_update_all);
        // The listener field is initialized with the object, before onViewCreated, so it is
        // already set here.
        updateAllButton.setOnClickListener(updateAllClickListener);
    }

    /**
     * Reports event 1315 on every click, then shows a no-network toast, a confirmation dialog when
     * some item still needs downloading, or hides the button when none does.
     */
    private View.OnClickListener updateAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DataReport.getInstance().newEvent().report(1315);
            if (!NetUtil2.isNetworkConnected(getContext())) {
                ToastUtil.showAppToastResId(R.string.gp_game_no_net);
            } else if (hasTaskNeedingDownload()) {
                CommonDialog dialog = new CommonDialog();
                Context context = AppContext.getContext();
                dialog.cancelable = false;
                dialog.content = context.getString(R.string.gp_game_download_update_all_confirm);
                dialog.positiveText = context.getString(R.string.ok);
                dialog.negativeText = context.getString(R.string.cancel);
                dialog.listener = new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, Context context) {
                        // As in the download page, no Wi-Fi connection leads to the extra
                        // confirmation dialog; otherwise updates start immediately.
                        if (!isWifiConnected()) {
                            showNoWifiDialog();
                        } else {
                            updateAllTasks();
                            refreshUpdateAllButton();
                        }
                        // The confirmation dialog is dismissed whether or not the no-Wi-Fi dialog
                        // was opened.
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, Context context) {
                        dialog.dismiss();
                    }
                };
                // Shown with the fragment's context, while the dialog text comes from the
                // application context.
                DialogHelper.showDialog(getContext(), dialog);
            } else {
                updateAllButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Disables the button when every listed update has a task in state 2 or 4. Example: 3 updates
     * with all 3 tasks in those states disables it; 2 of 3 keeps it enabled. An empty list returns
     * early and leaves the button as it was.
     */
    private void refreshUpdateAllButton() {
        if (updateInfos == null || updateInfos.size() <= 0) {
            return;
        }
        int count = 0;
        for (GPGameDownloadInfo update : updateInfos) {
            DownloadTask task = DownloadManager.getInstance().getTask(update.mTaskId);
            if (task != null) {
                if (task.getState() == 2
                        || task.getState() == 4) {
                    count++;
                }
            }
        }
        if (count == updateInfos.size()) {
            updateAllButton.setEnabled(false);
            updateAllButton.setClickable(false);
        } else {
            updateAllButton.setEnabled(true);
            updateAllButton.setClickable(true);
        }
    }

    /**
     * Each item has its own try, so one bad mSoftData blob skips only that item. Items with an
     * empty package URL are not started and keep their old mTaskId.
     */
    private void updateAllTasks() {
        for (int i = 0; i < updateInfos.size(); ++i) {
            try {
                GameSoftData gameInfo = GameSoftData.parseFrom(updateInfos.get(i).mSoftData);
                if (TextUtils.isEmpty(gameInfo.getBase().getPackageFile().getUrl())) {
                    continue;
                }
                DownloadHelper.startDownloadAuto(gameInfo, false);
                // If getKey throws, mTaskId becomes the empty string instead of a derived key.
                String key = "";
                try {
                    key = DownloadKeyUtils.getKey(
                            gameInfo.getBase().getPackageFile().getUrl());
                } catch (Exception e) {
                    // pass
                }
                // Storing the key lets later task lookups find the download just started.
                updateInfos.get(i).mTaskId = key;
                // 埋点
                DataReport.getInstance().newEvent().addParam("appName",
                        gameInfo.getBase().getAppName())
                        .addParam("pkgName", gameInfo.getBase().getPackageName())
                        .report(1005);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true at the first item that has no task or whose task is in state 1; an empty list
     * returns false.
     */
    private boolean hasTaskNeedingDownload() {
        for (int i = 0; i < updateInfos.size(); ++i) {
            DownloadTask task = DownloadManager.getInstance().getTask(updateInfos.get(i).mTaskId);
            // 1. 没有对应的下载任务
            if (task == null) {
                return true;
            }
            // 2. 下载任务状态为 1
            if (task.getState() == 1) {
                return true;
            }
        }
        return false;
    }

    private boolean isWifiConnected() {
        return NetUtil2.isWifiConnected(AppContext.getContext());
    }

    /**
     * The dialog cannot be cancelled by touching outside. Both buttons cast the callback's context
     * to Activity and finish it, and only the positive one starts the updates first.
     */
    private void showNoWifiDialog() {
        CommonDialog dialog = new CommonDialog();
        Context context = AppContext.getContext();
        dialog.cancelable = false;
        dialog.content = context.getString(R.string.gp_game_download_download_no_wifi_confirm);
        dialog.positiveText = context.getString(R.string.continuation);
        dialog.negativeText = context.getString(R.string.cancel);
        dialog.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                updateAllTasks();
                ((Activity) context).finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                ((Activity) context).finish();
            }
        };
        // Called without a context, unlike the confirmation dialog, which passes the fragment's.
        DialogHelper.showDialog(dialog);
    }

    @Override
    public void onTaskChanged(DownloadEvent downloadEvent) {
        // Every download event rebuilds the whole list and button state through the non-callback
        // path.
        loadUpdateList(null);
    }

    @Override
    public void onUpdated(UpdateStateList stateList) {
        // Reloads only when the state list's item count differs from the adapter's item count, so
        // updates that keep the count the same are ignored here.
        if (stateList.getItems().size() != adapter.getItemCount()) {
            updateInfos.clear();
            loadUpdateList(null);
        }
    }

    /**
     * The result is cast to the caller's target type; a mismatch fails with ClassCastException,
     * and rootView must be set first.
     */
    private <T> T findViewById(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    public class UpdateAdapter extends com.chad.library.a.a.c_2<c_2, d_2> {
        @Override
        protected d_2 b(ViewGroup parent, int viewType) {
            // Only view type 1 gets a DownloadItemViewHolder built from the download item layout;
            // every other type returns null.
            switch (viewType) {
                case 1: {
                    return new DownloadItemViewHolder(a(R.layout.gp_game_download_man_item, parent));
                }
            }
            return null;
        }
    }
}
