/*
 * Provides the abstract bottom bar of the game detail page, holding recycle, download, comment and
 * connectQqButton controls. The constructor attaches listeners that read softData and host only
 * when clicked, so setSoftData, and setHost for the recycle button, must run before those buttons
 * are tapped. setSoftData binds the download bar, then either hides downloading behind the cloud
 * switch or may show a one-time guide dialog whose text a subclass supplies through
 * getDownloadConfirmContent. performDownloadClick and the dialog's positive button both act as a
 * tap on the download bar.
 */
package com.ll.llgame.module.game_detail.widget.bottom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.config.AppConfig;
import config.WebUrls;

import com.proto.model.GameProto;
import com.proto.model.GameBoardProto;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_detail.widget.DetailWidgets;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.storage.FavoriteUtils;

/**
 * 游戏详情页底部widget基类
 */
public abstract class BottomBarView extends LinearLayout implements DetailWidgets.BottomWidget {

  protected TextView recycleButton;
  protected DownloadProgressBar downloadProgressBar;
  protected TextView commentButton;
  protected TextView connectQqButton;
  /**
   * Set through setHost; the recycle click calls getActivity on it.
   */
  protected DetailWidgets.WidgetHost host;

  protected GameProto.GameSoftData softData;
  /**
   * May be null; the comment click falls back to an empty name and a zero id when it is.
   */
  protected GameBoardProto.GameBoardProfile downloadInfo;

  public BottomBarView(Context context) {
    this(context, null);
  }

  public BottomBarView(Context context,
                       AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BottomBarView(Context context,
                       AttributeSet attrs,
                       int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.view_game_detail_bottom, this, true);

    recycleButton = (TextView) findViewById(R.id.game_detail_recycle);
    downloadProgressBar = (DownloadProgressBar) findViewById(R.id.download_progress_bar_game_detail);
    commentButton = (TextView) findViewById(R.id.game_detail_comment);
    connectQqButton = (TextView) findViewById(R.id.game_detail_connect_qq_group);

    // Large button style with 17-size text.
    downloadProgressBar.setIsLargeBtn(true);
    downloadProgressBar.setButtonTextSize(17);

    // Listeners are attached once here; they read softData, downloadInfo and host at click time.
    initListeners();
  }

  private void initListeners() {
    commentButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // softId takes the board name and raterCount takes the board id, or an empty string and 0
        // when downloadInfo is null.
        String softId = (downloadInfo == null) ? "" : downloadInfo.getBoardName();
        long raterCount = (downloadInfo == null) ? 0 : downloadInfo.getBoardId();

        ViewJumpManager.openComment(softData.getId(), raterCount, softId, softData.getBase().getAppName(),
            softData.getBase().getIcon().getUrl());
        DataReport.getInstance().newEvent()
                .put("appName", softData.getBase().getAppName())
                .put("pkgName", softData.getBase().getPackageName())
                .report(1734);
      }
    });

    recycleButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewJumpManager.openWebView(host.getActivity(), "", WebUrls.RECYCLE_URL);

        DataReport.getInstance().newEvent()
                .put("appName", softData.getBase().getAppName())
                .put("pkgName", softData.getBase().getPackageName())
                .report(1725);
      }
    });

    // Reports a state-specific event for four button states and ignores all others.
    downloadProgressBar.setClickCallback(new DownloadProgressBar.DownloadClickCallback() {
      @Override
      public void onButtonState(int state) {
        switch (state) {
          case 2001:
            DataReport.getInstance().newEvent()
                    .put("appName", softData.getBase().getAppName())
                    .put("pkgName", softData.getBase().getPackageName())
                    .report(1718);
            break;
          case 2002:
            DataReport.getInstance().newEvent()
                    .put("appName", softData.getBase().getAppName())
                    .put("pkgName", softData.getBase().getPackageName())
                    .report(1717);
            break;
          // These two states report only the app name, without the package name.
          case 2005:
            DataReport.getInstance().newEvent()
                    .put("appName", softData.getBase().getAppName())
                    .report(1756);
            break;
          case 2007:
            DataReport.getInstance().newEvent()
                    .put("appName", softData.getBase().getAppName())
                    .report(1770);
            break;
          default:
            break;
        }
      }
    });


    connectQqButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewJumpManager.contactQq(getContext().getString(R.string.game_detail_guide_qq_group), 2);
      }
    });
  }

  @Override
  public void setSoftData(GameProto.GameSoftData softData) {
    // Null data is ignored and the previous data is kept.
    if (softData == null) {
      return;
    }
    this.softData = softData;
    // Binding first means the getState check below reflects this game.
    this.downloadProgressBar.bind(softData);

    // When the cloud switch closes downloads, the download bar is hidden and the contact button
    // shows the group number. The guide dialog is never shown in this branch.
    if (CloudSwitchManager.isCloseDownload) {
      downloadProgressBar.setVisibility(GONE);

      connectQqButton.setText(TextHelper.format("%s%s", new Object[]{"有问题加Q群:",
          getContext().getString(R.string.game_detail_guide_qq_group)}));
      connectQqButton.setVisibility(VISIBLE);
    } else {
      if (isGuideNeeded()) {
        showDownloadGuideDialog();
      }
    }

    // In state 2004 the bar refreshes its progress right after binding.
    if (downloadProgressBar.getState() == 2004) {
      downloadProgressBar.updateProgress();
    }
  }

  @Override
  public void setHost(DetailWidgets.WidgetHost host) {
    this.host = host;
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public ViewGroup.LayoutParams getViewLayoutParams() {
    return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Returns true for progress at or above 1.0, and also for NaN, because NaN < 1.0 is false.
   * Example: 0.99 gives false; 1.0 gives true.
   */
  protected boolean isComplete(float progress) {
    return !(progress < 1.0f);
  }

  private boolean isGuideNeeded() {
    // All three must hold: an apk-tail package is configured, it matches this game's package, and
    // the guide flag has not been stored yet.
    return !TextUtils.isEmpty(AppConfig.apkTailPackageName)
        && AppConfig.apkTailPackageName.equals(softData.getBase().getPackageName())
        && !FavoriteUtils.getBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", false);
  }

  private void showDownloadGuideDialog() {
    CharSequence tips =getDownloadConfirmContent();

    CommonDialog dialog = new CommonDialog();
    // The dialog cannot be cancelled, so the user must pick a button. Both buttons store the flag,
    // so the guide appears at most once.
    dialog.setCancelable(false);
    dialog.setContent(tips);
    dialog.setPositiveText(getContext().getString(R.string.detail_apk_tail_guide_dialog_pos));
    dialog.setNegativeText(getContext().getString(R.string.cancel));
    dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
      @Override
      public void onPositiveClick(Dialog dialog, Context context) {
        dialog.dismiss();
        FavoriteUtils.putBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", true);
        // The positive button also starts the download action, as a tap on the bar would.
        downloadProgressBar.onClick(downloadProgressBar);
      }

      @Override
      public void onNegativeClick(Dialog dialog, Context context) {
        dialog.dismiss();
        FavoriteUtils.putBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", true);
      }
    });
    DialogHelper.showDialog(getContext(), dialog);

    // Stores the configured package name as soon as the dialog is shown, whichever button the user
    // later picks.
    FavoriteUtils.putString("KEY_APK_TAIL_LAST_TIME_PKG_NAME", AppConfig.apkTailPackageName);
  }

  @Override
  public void performDownloadClick() {
    downloadProgressBar.onClick(downloadProgressBar);
  }

  protected abstract CharSequence getDownloadConfirmContent();
}
