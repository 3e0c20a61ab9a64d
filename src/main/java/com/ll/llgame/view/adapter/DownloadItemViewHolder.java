/*
 * Renders one entry of the download list: the game's name and icon, a download button, and either
 * download progress or version and size details, plus a close button that opens a delete dialog.
 * Binding goes through a, which hands the item to bindInfo. bindInfo parses the stored soft data
 * into softInfo and wires the click listeners. It then shows live progress through updateProgress
 * when DownloadManager still has a task for the item, or static details through bindSoftInfo when
 * it does not. Later progress events from the DownloadProgressBar call updateProgress again. The
 * listeners and the dialog read the softInfo and downloadInfo fields at click time, so they act on
 * whatever item was bound last.
 */
package com.ll.llgame.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.proto.model.GameProto;
import com.chad.library.a.a.d_2;
import com.chad.library.a.a.c.c_2;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;
import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.download.convert.DownloadEvents;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.install.InstallManager;
import com.ll.llgame.model.GPGameDownloadInfo;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.DownloadHelper;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.DateUtil;
import com.garrofen.utils.FileSizeUtils;
import com.garrofen.utils.TextHelper;

public class DownloadItemViewHolder extends d_2<DownloadItemViewHolder.DownloadItemData> {

    /**
     * Item model that pairs a download record with a flag; once bound, the flag decides whether
     * the close button is hidden.
     */
    public static class DownloadItemData extends c_2 {

        private GPGameDownloadInfo info;
        private boolean selected;

        public DownloadItemData(GPGameDownloadInfo info, boolean selected) {
            this.info = info;
            this.selected = selected;
        }

        public DownloadItemData() {

        }

        public GPGameDownloadInfo getInfo() {
            return info;
        }

        public boolean isSelected() {
            return selected;
        }

        @Override
        public boolean d() {
            return true;
        }

        @Override
        public boolean e() {
            return true;
        }

        @Override
        public boolean f() {
            return false;
        }

        @Override
        public int g() {
            return 1;
        }
    }

    private View closeView;
    private CommonImageView iconView;
    private TextView finishSizeText;
    private TextView descText;
    private TextView nameText;
    private ProgressBar progressBar;
    private DownloadProgressBar downloadProgressBar;
    private View rootView;
    private TextView bottomDescText;
    /**
     * Set on every bind, even to null. updateProgress reads its task id to check whether the
     * package is already installed.
     */
    private GPGameDownloadInfo currentInfo;
    /**
     * True when the bound item is selected. While it is true, the close button stays hidden and
     * progress updates leave it alone.
     */
    private boolean hideClose;
    /**
     * Holds the same record as currentInfo but is only replaced for a non-null item. The delete
     * dialog, the state-6 branch and the 1005 event read it.
     */
    private GPGameDownloadInfo downloadInfo;
    /**
     * Parsed from the record's stored bytes on each bind. The icon callback, the progress bar and
     * every click listener read it.
     */
    private GameProto.GameSoftData softInfo;

    public DownloadItemViewHolder(View itemView) {
        super(itemView);

        closeView = itemView.findViewById(R.id.gp_game_download_main_item_close);
        iconView = (CommonImageView) itemView.findViewById(R.id.gp_game_download_man_item_icon);
        finishSizeText = (TextView) itemView.findViewById(R.id.gp_game_download_man_item_finish_size);
        descText = (TextView) itemView.findViewById(R.id.gp_game_download_man_item_desc);
        nameText = (TextView) itemView.findViewById(R.id.gp_game_download_man_item_name);
        progressBar = (ProgressBar) itemView.findViewById(R.id.gp_game_download_man_item_progress);
        downloadProgressBar = (DownloadProgressBar) itemView.findViewById(R.id.gp_game_download_main_item_download_pb);
        rootView = itemView.findViewById(R.id.gp_game_download_man_item_root);
        bottomDescText = (TextView) itemView.findViewById(R.id.download_man_item_bottom_desc);
    }

    @Override
    public void a(DownloadItemData data) {
        // The item's selected flag is passed as hideClose, so selected entries show no close
        // button.
        super.a(data);
        bindInfo(data.getInfo(), data.isSelected());
    }

    private void bindInfo(GPGameDownloadInfo downloadInfo, boolean hideClose) {

        this.currentInfo = downloadInfo;
        this.hideClose = hideClose;

        // With no record nothing is drawn; only currentInfo and hideClose change.
        if (downloadInfo == null) {
            return;
        }
        this.downloadInfo = downloadInfo;
        try {
            // mSoftData holds a serialized GameSoftData message. A parse error is printed and
            // binding continues.
            softInfo = GameProto.GameSoftData.parseFrom(downloadInfo.mSoftData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(closeView.getContext());

                // 数据上报，点击删除
                DataReport.getInstance().newEvent()
                        .addParam("appName", softInfo.getBase().getAppName())
                        .addParam("pkgName", softInfo.getBase().getPackageName())
                        .report(1301);
            }
        });

        nameText.setText(downloadInfo.mTitleName);
        // Shows the default icon until the image arrives, then replaces it with a version
        // processed for the game's icon style. A null bitmap leaves the default in place.
        iconView.load(downloadInfo.mIconUrl, DefaultIcon.getDefaultIconDrawable(), new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                iconView.setImageBitmap(BitmapProcessor.processBitmap(softInfo.getIconStyle(), bitmap));
            }
        });

        downloadProgressBar.setNeedShowProgress(false);
        downloadProgressBar.bind(softInfo);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewJumpManager
                        .openGameDetail(closeView.getContext(), softInfo.getBase().getAppName(),
                                softInfo.getBase().getPackageName(), softInfo.getId());
            }
        });

        // A task still present in DownloadManager is rendered from its current state. Without a
        // task, the entry shows version and package size taken from softInfo.
        DownloadTask downloadTask = DownloadManager.getInstance().getTask(downloadInfo.mTaskId);

        if (downloadTask != null) {
            // With -1 as the event id, neither the 1002 nor the 1005 branch matches, so only a
            // non-null event changes the views.
            updateProgress(DownloadEvents.fromTask(downloadTask), -1);
        } else {
            bindSoftInfo(softInfo);
        }

        // This runs after the initial updateProgress, so on bind the flag decides the close
        // button's final visibility.
        if (hideClose) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }

        // Later download events arrive through the progress bar and redraw this row with the event
        // and its id.
        downloadProgressBar.setProgressListener(new DownloadProgressBar.ProgressListener() {
            @Override
            public void onProgress(DownloadBatchEvent event, int flag) {
                updateProgress(event, flag);
            }
        });

        downloadProgressBar.setClickCallback(new DownloadProgressBar.DownloadClickCallback() {
            @Override
            public void onButtonState(int state) {
                int conId = 0;

                // States 2 and 4 share one report id. Any state not listed leaves conId at 0 and
                // sends no report.
                switch (state) {
                    case 1:
                        conId = 1303;
                        break;
                    case 2:
                    case 4:
                        conId = 1302;
                        break;
                    case 6:
                        conId = 1304;
                        break;
                    case 2001:
                        conId = 1314;
                        break;
                    default:
                        break;
                }
                // 数据上报，页面行为反馈
                if (conId > 0) {
                    DataReport.getInstance().newEvent()
                            .addParam("appName", softInfo.getBase().getAppName())
                            .addParam("pkgName", softInfo.getBase().getPackageName())
                            .report(conId);
                }
            }
        });
    }

    /**
     * Opens a confirmation dialog with cancel, delete and feedback buttons. Each button press, and
     * the dialog's appearance, is reported with the current game's app and package names.
     */
    private void showDeleteDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        try {
            // The dialog is shown before setContentView because AlertDialog installs its own
            // layout when first shown, which would replace a layout set earlier. The findViewById
            // calls below need the custom layout in place. A failing show is printed and setup
            // continues.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Back presses and outside taps cannot close the dialog; the cancel and delete buttons
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.gp_game_three_btn_dialog);

        TextView titleText = (TextView) dialog
                .findViewById(R.id.gp_game_dialog_title);
        TextView contentText = (TextView) dialog
                .findViewById(R.id.gp_game_dialog_content);
        TextView posBtn = (TextView) dialog.findViewById(R.id.gp_game_dialog_btn_pos);
        TextView negBtn = (TextView) dialog.findViewById(R.id.gp_game_dialog_btn_neg);
        final TextView thirdBtn = (TextView) dialog.findViewById(R.id.gp_game_dialog_btn_third);

        titleText.setText(context.getResources().getText(R.
                string.tips));

        CharSequence content = context.getResources().getText(R.
                string.gp_game_download_delete_wording);
        contentText.setText(content);

        negBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // 点击取消时，数据上报
                DataReport.getInstance().newEvent()
                        .addParam("appName", softInfo.getBase().getAppName())
                        .addParam("pkgName", softInfo.getBase().getPackageName())
                        .report(1310);
            }
        });

        posBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Deletion takes two steps: the progress bar drops the download, then the files
                // kept for the task id are removed.
                downloadProgressBar.deleteDownload();

                DownloadHelper.deleteGameFiles(downloadInfo.mTaskId);

                // 点击确定时，数据上报
                DataReport.getInstance().newEvent()
                        .addParam("appName", softInfo.getBase().getAppName())
                        .addParam("pkgName", softInfo.getBase().getPackageName())
                        .report(1311);

            }
        });

        thirdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens feedback for this game while the dialog stays open.
                ViewJumpManager.openFeedbackSuggest(thirdBtn.getContext(), softInfo.getBase().getAppName(), false, null);

                // 点击问题反馈时，数据上报
                DataReport.getInstance().newEvent()
                        .addParam("appName", softInfo.getBase().getAppName())
                        .addParam("pkgName", softInfo.getBase().getPackageName())
                        .report(1312);
            }
        });

        // 数据上报，删除弹窗显示时
        DataReport.getInstance().newEvent()
                .addParam("appName", softInfo.getBase().getAppName())
                .addParam("pkgName", softInfo.getBase().getPackageName())
                .report(1309);
    }

    /**
     * Shows static details when no task exists: the installed version (or 0.0.0 when the package
     * is not installed), an arrow to the offered version, and the package file size below.
     */
    private void bindSoftInfo(GameProto.GameSoftData softInfo) {
        // 设置软件基本信息
        finishSizeText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        descText.setVisibility(View.VISIBLE);

        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = AppContext.getContext().getPackageManager();
            // For a package that is not on the device, getPackageInfo throws
            // NameNotFoundException. The exception is caught here and packageInfo stays null.
            packageInfo = packageManager.getPackageInfo(
                    softInfo.getBase().getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String preVer = "0.0.0";

        if (packageInfo != null) {
            preVer = packageInfo.versionName;
        }

        // For example, installed 1.2.0 and offered 1.3.0 gives "1.2.0->1.3.0"; a package that is
        // not installed gives "0.0.0->1.3.0".
        descText.setText(TextHelper.format("%s->%s", preVer, softInfo.getBase().getVersionName()));

        bottomDescText.setVisibility(View.VISIBLE);
        bottomDescText.setText(FileSizeUtils.formatSize(softInfo.getBase().getPackageFile().getSize()));
    }


    /**
     * Redraws the row for a download event or an event id. An installed package takes priority
     * over any event; otherwise a non-null event chooses the layout from its state, and with a
     * null event only ids 1002 and 1005 change the row.
     */
    private void updateProgress(DownloadBatchEvent batchEvent, int eventId) {

        // 判断软件是否已经安装
        if (InstallManager.getInstance().getInstalledPackages().contains(currentInfo.mTaskId)) {
            descText.setText("");
            finishSizeText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (!hideClose) {
                closeView.setVisibility(View.GONE);
            }
            return;
        }

        if (batchEvent != null) {
            // The percentage is computed from byte counts in float: 5,242,880 of 10,485,760 bytes
            // gives 0.5 * 100 = 50.
            progressBar.setProgress((int) (batchEvent.getCurrentSize() * 1.0f / batchEvent.getTotalSize() * 100));

            setSizeText(finishSizeText, batchEvent.getCurrentSize(), batchEvent.getTotalSize());

            progressBar.setVisibility(View.VISIBLE);
            descText.setVisibility(View.VISIBLE);
            descText.setCompoundDrawablePadding(0);
            descText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            descText.setTextColor(descText.getContext().getResources().getColor(R.color.font_gray_999));

            finishSizeText.setVisibility(View.VISIBLE);

            // When hideClose is set, the close button and bottom text keep their earlier
            // visibility here.
            if (!hideClose) {
                closeView.setVisibility(View.VISIBLE);
                bottomDescText.setVisibility(View.GONE);
            }

            // Each state picks the description: 4 shows the waiting text, 1 the paused text, 2 the
            // current speed, and 6 the package size. Any other state hides the description but
            // keeps its space.
            switch (batchEvent.getState()) {
                case 4:
                    descText.setText(R.string.waiting);
                    descText.setVisibility(View.VISIBLE);
                    bottomDescText.setVisibility(View.GONE);
                    break;
                case 1:
                    bottomDescText.setVisibility(View.GONE);
                    descText.setText(R.string.gp_game_paused);
                    break;
                case 2:
                    bottomDescText.setVisibility(View.GONE);
                    // The speed is cut to an int before formatting, which drops any fraction.
                    descText.setText(FileSizeUtils.formatSize((double) (int) batchEvent.getSpeed()));
                    break;
                case 6:
                    bottomDescText.setVisibility(View.GONE);
                    // The finish time is stamped only the first time state 6 is drawn. The record,
                    // with that time, is written to file on every state-6 draw.
                    if (TextUtils.isEmpty(downloadInfo.mFinishTime)) {
                        downloadInfo.mFinishTime = DateUtil.formatTime(System.currentTimeMillis(), DateUtil.DATE_FORMAT);
                        downloadInfo.mFinishTimeMili = System.currentTimeMillis();
                    }
                    GPGameDownloadInfo.saveXxSoftDataInFile(softInfo, downloadInfo.mTaskId,
                            downloadInfo.mFinishTime, downloadInfo.mFinishTimeMili,
                            downloadInfo.mIsAuto, downloadInfo.mIsUserStop);

                    descText.setText(FileSizeUtils.formatSize(
                            softInfo.getBase().getPackageFile().getSize(), 1));

                    // A finished download hides the progress bar and the downloaded/total size
                    // text.
                    finishSizeText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    descText.setText(R.string.waiting);
                    bottomDescText.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the description's space, so the row layout
                    // does not shift.
                    descText.setVisibility(View.INVISIBLE);
                    break;
            }
        } else if (eventId == 1002) {
            descText.setText("");
            finishSizeText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (!hideClose) {
                closeView.setVisibility(View.GONE);
            }
        } else if (eventId == 1005) {
            descText.setText(downloadInfo.mFinishTime);
            descText.setVisibility(View.VISIBLE);
            finishSizeText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (!hideClose) {
                closeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes the downloaded and total sizes in MiB with one decimal, truncated rather than
     * rounded. For example, 1,572,864 of 3,000,000 bytes gives "1.5M/2.8M", since 3,000,000 /
     * 1,048,576 is about 2.86.
     */
    public static void setSizeText(TextView view, long currentLength,
                                   long totalLength) {

        double value = (double) currentLength / (1024 * 1024);
        String valueStr = String.valueOf(value);
        // Keeps the double's string form up to one digit after the decimal point.
        valueStr = valueStr.substring(0, valueStr.indexOf(".") + 2);

        value = (double) totalLength / (1024 * 1024);
        String totalValueStr = String.valueOf(value);
        totalValueStr = totalValueStr.substring(0,
                totalValueStr.indexOf(".") + 2);

        view.setText(TextHelper.format("%sM/%sM", valueStr, totalValueStr));
    }
}
