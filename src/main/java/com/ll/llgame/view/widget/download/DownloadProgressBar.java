/*
 * Shows one game's action button, whose label, colors and progress bar follow that game's
 * download, install, update, reservation or wish status, and turns a tap into the matching action.
 * bind stores the game data and derives a task key from its package file URL, and refreshState
 * then picks a show method from the download task, pending installs, the update list and the
 * installed-app cache. Most show methods record a numeric state through setState, and onClick
 * dispatches on that same state, so display and tap behavior stay paired. Callbacks from the
 * download dispatcher, install manager, package update list and EventBus redraw the button,
 * filtered by this view's task key or package name. Listeners are registered by bind and on
 * attach, and removed on detach; off Wi-Fi, downloads pass through a confirmation dialog first.
 */
package com.ll.llgame.view.widget.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.data.download.event.DownloadEvent;
import com.ll.llgame.download.api.DownloadListener;
import com.ll.llgame.download.api.DownloadResultListener;
import com.ll.llgame.core.download.manager.DownloadDispatcher;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;
import com.ll.llgame.download.convert.DownloadEvents;
import com.ll.llgame.install.InstallManager;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.InstalledAppCache;
import com.ll.llgame.data.helper.PackageStateManager;
import com.ll.llgame.data.helper.UpdateStateList;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.model.SortKey;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.reservation.manager.ReservationManager;
import com.ll.llgame.utils.DownloadHelper;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.GameProto;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.DownloadKeyUtils;
import com.garrofen.utils.NetUtil2;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener and as the listener for every manager callback it implements, so
 * one instance receives all events and must filter them by its own key or package.
 */
public class DownloadProgressBar extends FrameLayout
        implements View.OnClickListener, DownloadListener, DownloadResultListener, InstallManager.InstallCallback,
        PackageStateManager.UpdateListener {
    /**
     * Context given to the constructor; used for the wished-state label, opening the detail page
     * and the pressed style, while the dialogs use the application context instead.
     */
    private Context context;
    private ProgressBar progressBar;
    private TextView button;
    /**
     * Game from the last bind; null until then, in which case refreshState fetches the task and
     * then stops without changing the display.
     */
    private GameProto.GameSoftData softData;

    /**
     * Fallback package for the open action when no game is bound; it starts empty.
     */
    private String packageName = "";
    /**
     * Package file URL of the bound game, left empty when the game has none or reading it threw;
     * an empty URL makes the button show reservation, wish or detail states instead of download
     * ones.
     */
    private String url = "";

    /**
     * Task looked up by taskKey on each refreshState and on attach, null when no task exists; the
     * tap handler for the finished state reads its file path.
     */
    private DownloadTask task;
    /**
     * Key derived from url; download and task callbacks are compared against it so events for
     * other games are ignored.
     */
    private String taskKey = "";
    // 1: paused, 2: downloading, 4: waiting, 6: finished, 2001-2008: button states
    private int state = 2002;
    private boolean needShowProgress = true; // 是否显示进度条
    /**
     * Selects the large variant of colors, backgrounds and, for the wish state, text; it is read
     * only when a show method runs, so set it before bind or attach.
     */
    private boolean isLargeBtn = false;
    /**
     * When set, a download or update tap opens the game detail page with auto start instead of
     * downloading here.
     */
    boolean isJumpToDetail = false;
    /**
     * Called from setState only when the stored value actually changes.
     */
    private StateChangeListener stateChangeListener;
    /**
     * Receives task snapshots with status -1, or a null event with the install state from install
     * callbacks.
     */
    private ProgressListener progressListener;
    /**
     * Told the state of each tap before the tap's action runs.
     */
    private DownloadClickCallback clickCallback;


    /**
     * Both constructors run the same init; attrs is passed only to the superclass.
     */
    public DownloadProgressBar(Context context) {
        super(context);
        init(context);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The size is taken in scaled pixels, so it follows the user's font scale setting.
     */
    public void setButtonTextSize(int textSize) {
        this.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Status is -1 for download and task events, and the install state value for install
     * callbacks, whose event is null.
     */
    public interface ProgressListener {
        void onProgress(DownloadBatchEvent event, int status);
    }

    /**
     * Receives the state value at the moment of a tap, from reportClick.
     */
    public interface DownloadClickCallback {
        void onButtonState(int buttonState);
    }

    /**
     * Inflates with no parent, so the layout root's own layout attributes are not applied and it
     * takes this frame's default parameters when added; the lookups must come after addView
     * because findViewById searches this view's children.
     */
    private void init(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.widget_download_progress_bar, null);
        addView(contentView);
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        button = (TextView) findViewById(R.id.download_action);
        button.setOnClickListener(this);
    }

    /**
     * Returns false only for null data. The URL and key are read inside a try, so a malformed game
     * leaves both empty and falls through to the non-download states. With downloads switched off
     * globally it shows the detail state and registers nothing; with a URL it refreshes and
     * registers with the dispatcher, package and install managers, while EventBus registration
     * happens only on attach.
     */
    public boolean bind(GameProto.GameSoftData softData) {
        if (softData == null) {
            return false;
        }
        this.softData = softData;

        url = "";
        taskKey = "";
        try {
            url = this.softData.getBase().getPackageFile().getUrl();
            taskKey = DownloadKeyUtils.getKey(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CloudSwitchManager.isCloseDownload) {
            showDetailState();
            return true;
        }
        if (!TextUtils.isEmpty(url)) {
            refreshState();
            DownloadDispatcher.getInstance().addResultListener(taskKey, this);
            DownloadDispatcher.getInstance().addListener(this);
            PackageStateManager.getInstance().addListener(this, false);
            InstallManager.getInstance().addListener(this);
        } else {
            // Reservation status 1 gives the reserve and reserved labels and any other status the
            // wish and wished labels, each split by whether this reservation id is already
            // reserved.
            if (this.softData.hasReservation()) {
                if (ReservationManager.getInstance().isReserved(this.softData.getReservation().getId())) {
                    if (this.softData.getReservation().getStatus() == 1) {
                        showReservedState();
                    } else {
                        showWishedState();
                    }
                } else {
                    if (this.softData.getReservation().getStatus() == 1) {
                        showReserveState();
                    } else {
                        showWishState();
                    }
                }
            } else {
                showDetailState();
            }
        }
        return true;
    }

    /**
     * Affects only the pause and continue states, and takes effect at the next refresh.
     */
    public void setNeedShowProgress(boolean isNeed) {
        needShowProgress = isNeed;
    }

    /**
     * Chooses the display in this order: the global download switch, an empty URL (reservation,
     * wish or detail), a pending install, no task (update, open or download), then the task's own
     * state.
     */
    private void refreshState() {
        task = DownloadManager.getInstance().getTask(taskKey);

        if (softData == null) {
            return;
        }
        if (CloudSwitchManager.isCloseDownload) {
            showDetailState();
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (softData.hasReservation()) {
                if (ReservationManager.getInstance().isReserved(softData.getReservation().getId())) {
                    if (softData.getReservation().getStatus() == 1) {
                        showReservedState();
                    } else {
                        showWishedState();
                    }
                } else {
                    if (softData.getReservation().getStatus() == 1) {
                        showReserveState();
                    } else {
                        showWishState();
                    }
                }
            } else {
                showDetailState();
            }
        } else {
            // A pending install for this key wins over any task state.
            if (InstallManager.getInstance().getInstalledPackages().contains(taskKey)) {
                showInstallingState();
            } else if (task == null) {
                // Update is checked before installed, so an installed app that also appears in the
                // update list shows update.
                if (isUpdatable()) {
                    showUpdateState();
                } else if (isInstalledApp()) {
                    showOpenState();
                } else {
                    showDownloadState();
                }
            } else {
                // The task state is stored before the display changes; a state other than 1, 2, 4
                // or 6 keeps the current look but still becomes the stored state.
                setState(task.getState());
                switch (task.getState()) {
                    case 1:
                        showContinueState();
                        // Percent done, truncated: 30 MB of 120 MB gives 0.25 times 100, which is
                        // 25.
                        setProgress((int) (task.getDownloadedSize() * 1.0 / task.getTotalSize() * 100.0));
                        break;
                    case 4:
                        showWaitState();
                        break;
                    case 2:
                        showPauseState();
                        setProgress((int) (task.getDownloadedSize() * 1.0 / task.getTotalSize() * 100.0));
                        break;
                    case 6:
                        // A finished file shows installing when the install manager reports this
                        // key, otherwise the install button.
                        if (InstallManager.getInstance().isInstalled(taskKey)) {
                            showInstallingState();
                        } else {
                            showInstallButton();
                        }
                        break;

                }
            }
        }
    }

    //本地已经安装了该应用
    private boolean isInstalledApp() {
        // Matches the bound game's package against the installed-app cache; a null or empty
        // package name never matches.
        for (SortKey key : InstalledAppCache.getInstance(getContext()).getApps()) {
            if (!TextUtils.isEmpty(getPackageName(softData)) && key.primaryKey.equals(getPackageName(softData))) {
                return true;
            }
        }
        return false;
    }

    private boolean isUpdatable() {
        // Compares against a copy of the update list's items; a bound game with no package name
        // never matches.
        for (GameProto.GameSoftData item : new ArrayList<GameProto
                .GameSoftData>(PackageStateManager.getInstance().getUpdateList().getItems())) {
            if (!TextUtils.isEmpty(getPackageName(softData)) && getPackageName(item).equals(getPackageName(softData))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records state 6, so the next tap installs the downloaded file.
     */
    private void showInstallButton() {
        setState(6);
        progressBar.setVisibility(GONE);
        button.setText(R.string.gp_game_install);
        button.setTextColor(getResources().getColor(R.color.download_btn_install_text_color));
        button.setBackgroundResource(R.drawable.common_btn_selector);
    }

    /**
     * Leaves the stored state as it is; callers that need one, such as the install callback with
     * 1002, set it themselves.
     */
    private void showInstallingState() {
        progressBar.setVisibility(GONE);
        button.setTextColor(getResources().getColor(android.R.color.white));
        button.setText(R.string.gp_game_installing);
        button.setBackgroundResource(R.drawable.bg_downloading_gray);
    }

    /**
     * Shown while downloading. With progress on, the transparent button sits over the visible bar;
     * with it off, the bar is hidden and the button gets a solid background. The caller stores the
     * state.
     */
    private void showPauseState() {
        button.setText(R.string.gp_game_pause);
        if (needShowProgress) {
            progressBar.setVisibility(VISIBLE);
            button.setTextColor(getResources().getColor(R.color.download_btn_pause_text_color));
            button.setBackgroundResource(android.R.color.transparent);
        } else {
            progressBar.setVisibility(GONE);
            button.setTextColor(getResources().getColor(R.color.font_gray_666));
            button.setBackgroundResource(R.drawable.bg_download_pause);
        }
    }

    /**
     * Shown for a paused task, with the same progress-on and progress-off split as the pause
     * state; the caller stores the state.
     */
    private void showContinueState() {
        button.setTextColor(getResources().getColor(R.color.download_btn_continue_text_color));
        button.setText(R.string.gp_game_continue);
        if (needShowProgress) {
            progressBar.setVisibility(VISIBLE);
            button.setBackgroundResource(android.R.color.transparent);
        } else {
            progressBar.setVisibility(GONE);
            button.setBackgroundResource(R.drawable.common_btn_selector);
        }
    }

    /**
     * A waiting task shows no bar; the large variant reuses the pressed background. The caller
     * stores the state.
     */
    private void showWaitState() {
        progressBar.setVisibility(GONE);
        button.setText(R.string.gp_game_wait);
        if (isLargeBtn) {
            button.setTextColor(getResources().getColor(android.R.color.white));
            button.setBackgroundResource(R.drawable.bg_common_btn_press);
        } else {
            button.setTextColor(getResources().getColor(R.color.download_btn_waiting_text_color));
            button.setBackgroundResource(R.drawable.bg_download_waiting);
        }
    }

    /**
     * Records 2003, which a tap turns into launching the installed app.
     */
    private void showOpenState() {
        setState(2003);
        progressBar.setVisibility(GONE);
        button.setText(R.string.gp_game_open);
        if (isLargeBtn) {
            button.setTextColor(getResources().getColor(android.R.color.white));
            button.setBackgroundResource(R.drawable.common_btn_selector);
        } else {
            button.setTextColor(getResources().getColor(R.color.download_btn_open_text_color));
            button.setBackgroundResource(R.drawable.selector_btn_download);
        }
    }

    /**
     * Records 2002, the field's starting value, which a tap turns into a download.
     */
    private void showDownloadState() {
        setState(2002);
        progressBar.setVisibility(GONE);
        button.setText(R.string.gp_game_download);
        if (isLargeBtn) {
            button.setTextColor(getResources().getColor(android.R.color.white));
            button.setBackgroundResource(R.drawable.common_btn_selector);
        } else {
            button.setTextColor(getResources().getColor(R.color.download_btn_text_color));
            button.setBackgroundResource(R.drawable.selector_btn_download);
        }
    }

    /**
     * Records 2001; onClick treats it like 2002, but reportClick sends a different event id for
     * it.
     */
    private void showUpdateState() {
        progressBar.setVisibility(GONE);
        button.setText(R.string.gp_game_update);
        setState(2001);
        if (isLargeBtn) {
            button.setTextColor(getResources().getColor(android.R.color.white));
            button.setBackgroundResource(R.drawable.bg_download_progress_large_update);
        } else {
            button.setTextColor(getResources().getColor(R.color.download_btn_update_text_color));
            button.setBackgroundResource(R.drawable.bg_download_update);
        }
    }

    /**
     * Records 2004, so a tap opens the detail page; also used whenever downloads are switched off.
     */
    private void showDetailState(){
        progressBar.setVisibility(GONE);
        setState(2004);
        button.setText(R.string.gp_game_detail);
        if (isLargeBtn) {
            button.setTextColor(getResources().getColor(android.R.color.white));
            button.setBackgroundResource(R.drawable.common_btn_selector);
        } else {
            button.setTextColor(getResources().getColor(R.color.download_btn_detail_text_color));
            button.setBackgroundResource(R.drawable.selector_btn_download);
        }
    }

    /**
     * Records 2005, so a tap reserves the game by its reservation id.
     */
    private void showReserveState() {
        progressBar.setVisibility(GONE);
        setState(2005);
        button.setText(R.string.common_reservation);
        if (isLargeBtn) {
            button.setTextColor(getResources().getColor(android.R.color.white));
            button.setBackgroundResource(R.drawable.selector_large_btn_reservation);
        } else {
            button.setTextColor(getResources().getColor(R.color.download_btn_reservation_text_color));
            button.setBackgroundResource(R.drawable.bg_reservation_btn);
        }
    }

    /**
     * Records 2006, which onClick passes to its default branch and ignores.
     */
    private void showReservedState() {
        progressBar.setVisibility(GONE);
        setState(2006);
        button.setText(R.string.common_had_reservation);
        if (isLargeBtn) {
            button.setTextColor(getResources().getColor(android.R.color.white));
            button.setBackgroundResource(R.drawable.bg_large_btn_reservation_press);
        } else {
            button.setTextColor(getResources().getColor(R.color.download_btn_had_reservation_text_color));
            button.setBackgroundResource(R.drawable.bg_had_reservation_btn);
        }
    }

    /**
     * Records 2007, so a tap adds a wish; this and the wished state are the only ones whose label
     * text differs by button size.
     */
    private void showWishState() {
        progressBar.setVisibility(GONE);
        setState(2007);
        if (isLargeBtn) {
            button.setText(R.string.wish_in_detail);
            button.setTextColor(getResources().getColor(android.R.color.white));
            button.setBackgroundResource(R.drawable.selector_large_btn_wish);
        } else {
            button.setText(R.string.wish);
            button.setTextColor(getResources().getColor(R.color.wish_text_color));
            button.setBackgroundResource(R.drawable.bg_wish_btn);
        }
    }

    /**
     * Records 2008, which onClick ignores. In the large variant the label embeds a description
     * chosen by reservation status: status 2 picks one text, any other status the other.
     */
    private void showWishedState() {
        progressBar.setVisibility(GONE);
        setState(2008);
        if (isLargeBtn) {
            String desc;
            if (softData.getReservation().getStatus() == 2) {
                desc = "待接入";
            } else {
                desc = "接入中";
            }
            button.setText(context.getString(R.string.already_wish_with_state, desc));
            button.setTextColor(Color.parseColor("#b2ffffff"));
            button.setBackgroundResource(R.drawable.bg_large_btn_wish_press);
        } else {
            button.setText(context.getString(R.string.already_wish));
            button.setTextColor(getResources().getColor(R.color.already_wish_text_color));
            button.setBackgroundResource(R.drawable.bg_already_wish_btn);
        }
    }


    /**
     * Takes the truncated percentage computed by the callers.
     */
    private void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Does not redraw; the next show method uses the new value.
     */
    public void setIsLargeBtn(boolean isLargeBtn) {
        this.isLargeBtn = isLargeBtn;
    }

    //点击后显示按下的效果
    public void setPressedStyle() {
        // Disables the button as well as restyling it; later show methods reset text, color and
        // background but none of them touches the enabled flag.
        button.setEnabled(false);
        if (isLargeBtn) {
            button.setBackgroundResource(R.drawable.bg_common_btn_press);
            button.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            button.setBackgroundResource(R.drawable.bg_download_press);
            button.setTextColor(context.getResources().getColor(R.color.download_btn_download_text_press_color));
        }
    }

    /**
     * Removes every registration when the view leaves the window, so the shared managers and
     * EventBus stop calling it.
     */
    @Override
    protected void onDetachedFromWindow() {
        unregisterListeners();
        super.onDetachedFromWindow();
    }

    /**
     * Runs on attach, and unlike bind also registers with EventBus for the reservation and wish
     * events handled below.
     */
    private void registerListeners() {
        DownloadDispatcher.getInstance().addResultListener(taskKey, this);
        DownloadDispatcher.getInstance().addListener(this);
        InstallManager.getInstance().addListener(this);
        PackageStateManager.getInstance().addListener(this, false);
        EventBus.getDefault().register(this);
    }

    /**
     * Public so callers can drop the registrations early; detaching the view calls it as well.
     */
    public void unregisterListeners() {
        DownloadDispatcher.getInstance().removeResultListener(this);
        DownloadDispatcher.getInstance().removeListener(this);
        InstallManager.getInstance().removeListener(this);
        PackageStateManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration comes before the refresh, so a change that lands during the refresh still
        // reaches this view. A refresh failure is caught, so attaching never throws from it.
        registerListeners();
        if (progressListener != null) {
            // The task is looked up here too because the listener needs a snapshot before
            // refreshState runs.
            task = DownloadManager.getInstance().getTask(taskKey);
            progressListener.onProgress(DownloadEvents.fromTask(task), -1);
        }

        try {
            refreshState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onResult(DownloadBatchEvent event) {
        // Ignores events for other keys. The state is stored after the display changes, so a
        // finished task that is already installing ends with stored state 6 even though
        // showInstallingState sets none.
        if (!taskKey.equals(event.getKey())) return;
        if (progressListener != null) {
            progressListener.onProgress(event, -1);
        }
        switch (event.getState()) {
            case 4:
                showWaitState();
                break;
            case 2:
                showPauseState();
                // Same truncated percentage as in refreshState, from the event's current and total
                // sizes.
                setProgress((int) (event.getCurrentSize() * 1.0 / event.getTotalSize() * 100.0));
                break;
            case 1:
                showContinueState();
                setProgress((int) (event.getCurrentSize() * 1.0 / event.getTotalSize() * 100.0));
                break;
            case 6:
                if (InstallManager.getInstance().isInstalled(taskKey)) {
                    showInstallingState();
                } else {
                    showInstallButton();
                }
                break;
        }
        setState(event.getState());
    }

    @Override
    public void onClick(View v) {
        // Reports the tap first, then acts on the stored state; 2006, 2008 and 1002 fall to the
        // default branch and do nothing.
        reportClick(state);
        switch (state) {
            case 2:
            case 4:
                // The downloading and waiting states both call the resume helper with the task
                // key.
                DownloadHelper.resumeDownloadDefault(taskKey, true);
                break;
            case 6:
                // Without a cached task there is no file path, so the tap does nothing.
                if (task == null) return;
                File file = new File(task.getTaskInfo().getFilePath());
                // A finished task whose file is gone offers to download it again or delete it
                // instead of installing.
                if (!file.exists()) {
                    showDeleteDialog();
                    return;
                }
                // Shows installing only when the install manager accepts the request.
                if (InstallManager.getInstance().install(DownloadEvents.fromTask(task), true)) {
                    showInstallingState();
                }
                break;
            case 1:
                // Off Wi-Fi a paused task goes through the confirm dialog with ret false, so
                // confirming never opens the detail page.
                if (isOffWifi()) {
                    downloadWithNetworkCheck(softData, false);
                } else {
                    DownloadHelper.startDownload(softData);
                }
                break;
            case 2001:
            case 2002:
                // Off Wi-Fi this goes through the confirm dialog. Otherwise it either opens the
                // detail page with auto start, when isJumpToDetail is set, or starts the download
                // directly.
                if (isOffWifi()) {
                    downloadWithNetworkCheck(softData, true);
                } else {
                    if (isJumpToDetail) {
                        ViewJumpManager.openGameDetailAutoStart(context, getAppName(softData), getPackageName(softData));
                    } else {
                        DownloadHelper.startDownload(softData);
                    }
                }
                break;
            case 2003: {
                // Prefers the bound game's package; the packageName field is used only when no
                // game is bound and it is not empty.
                if (softData != null) {
                    DownloadHelper.launchApp(getPackageName(softData));
                } else if (!packageName.isEmpty()) {
                    DownloadHelper.launchApp(packageName);
                }
            }
            break;
            case 2004:
                // With no game bound, null names and id 0 are passed.
                ViewJumpManager.openGameDetail(context, getAppName(softData), getPackageName(softData), getAppId(softData));
                break;
            case 2005:
                // Reservation states are shown only for games with a reservation, so the id is
                // read without a check.
                ReservationManager.getInstance().reserveGame(softData.getReservation().getId());
                break;
            case 2007:
                ReservationManager.getInstance().wishGame(softData.getReservation().getId(), softData.getReservation().getStatus());
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the state to the click callback, then sends a report only for update (1005) and
     * download (1001) taps, deferring the download one; other states send nothing.
     */
    private void reportClick(int state) {
        if (clickCallback != null) {
            clickCallback.onButtonState(state);
        }

        int eventId = 0;
        switch (state) {
            case 1:
            case 2:
            case 4:
            case 6:
                break;
            case 2001:
                eventId = 1005;
                break;
            case 2002:
                eventId = 1001;
                break;
        }

        if (eventId > 0) {
            DataReport.EventBuilder report = DataReport.getInstance().newEvent();
            if (state == 2002) {
                report.setDeferred();
            }
            report.addParam("appName", softData.getBase().getAppName())
                    .addParam("pkgName", softData.getBase().getPackageName())
                    .send(eventId);
        }
    }


    /**
     * Checked at tap time rather than cached, using the application context.
     */
    private boolean isOffWifi() {
        return !NetUtil2.isWifi(AppContext.getAppContext());
    }

    /**
     * ret asks for the detail page on confirm when isJumpToDetail is set; reDownload marks the
     * retry from the delete dialog, where confirm calls downloadIfAbsent and cancel deletes the
     * game files. Both buttons finish the activity passed as moduleContext, which must therefore
     * be an Activity.
     */
    private void showNoWifiDialog(final GameProto.GameSoftData gameIn, final boolean ret, final boolean reDownload) {
        CommonDialog commonDialog = new CommonDialog();
        Context context = AppContext.getAppContext();
        // Not cancelable, so only the two buttons close it.
        commonDialog.cancelable = false;
        commonDialog.content = context.getString(R.string.gp_game_download_download_no_wifi_confirm);
        commonDialog.positiveText = context.getString(R.string.continuation);
        commonDialog.negativeText = context.getString(R.string.cancel);
        commonDialog.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context moduleContext) {
                //进入详情页的特殊处理
                if (isJumpToDetail && ret) {
                    ViewJumpManager.openGameDetailAutoStart(DownloadProgressBar.this.context, getAppName(softData),
                            getPackageName(gameIn));
                } else if (reDownload) {
                    DownloadHelper.downloadIfAbsent(gameIn);
                } else {
                    DownloadHelper.startDownloadAuto(gameIn, false);
                }
                ((Activity) moduleContext).finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context moduleContext) {
                if (reDownload) {
                    DownloadHelper.deleteGameFiles(taskKey);
                }
                ((Activity) moduleContext).finish();
            }
        };
        DialogHelper.showDialog(commonDialog);
    }

    /**
     * Always shows the dialog; reDownload false means cancelling leaves the files alone.
     */
    private void downloadWithNetworkCheck(final GameProto.GameSoftData bean, final boolean ret) {
        showNoWifiDialog(bean, ret, false);
    }

    /**
     * Shown when a finished task's file is missing. Cancel deletes the game files by task key;
     * confirm downloads again, directly on Wi-Fi or, off Wi-Fi, through the no-Wi-Fi dialog with
     * reDownload set.
     */
    private void showDeleteDialog() {
        CommonDialog commonDialog = new CommonDialog();
        Context context = AppContext.getAppContext();
        commonDialog.cancelable = false;
        commonDialog.content = context.getString(R.string.gp_game_download_dialog_delete_content);
        commonDialog.positiveText = context.getString(R.string.gp_game_download_dialog_delete_confirm);
        commonDialog.negativeText = context.getString(R.string.cancel);
        commonDialog.listener = new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context moduleContext) {
                if (DownloadProgressBar.this.isOffWifi()) {
                    // The no-Wi-Fi dialog is posted 500 ms later, so this dialog's activity is
                    // finished below before it appears.
                    DownloadProgressBar.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DownloadProgressBar.this.showNoWifiDialog(softData, false, true);
                        }
                    }, 500L);

                } else {
                    DownloadHelper.downloadIfAbsent(softData);
                }

                ((Activity) moduleContext).finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context moduleContext) {
                DownloadHelper.deleteGameFiles(taskKey);
                ((Activity) moduleContext).finish();
            }
        };
        DialogHelper.showDialog(commonDialog);
    }


    /**
     * Read at tap time, including inside the no-Wi-Fi dialog's confirm handler.
     */
    public void setIsJumpToDetail(boolean isJumpToDetail) {
        this.isJumpToDetail = isJumpToDetail;
    }

    @Override
    public void onTaskChanged(DownloadEvent event) {
        // Stores the new task state, then refreshState recomputes the display and may store
        // another state; the progress listener is told last.
        if (event.getBatchEvent().getKey().equals(taskKey)) {
            setState(event.getBatchEvent().getState());
            refreshState();
            if (progressListener != null) {
                progressListener.onProgress(event.getBatchEvent(), -1);
            }
        }
    }

    @Override
    public void onUpdated(UpdateStateList list) {
        // Refreshes only when the new update list holds the bound package.
        String packageName = getPackageName(softData);
        if (!TextUtils.isEmpty(packageName)) {
            if (list.findItem(packageName) != null) {
                refreshState();
            }
        }
    }

    public DownloadProgressBar setProgressListener(ProgressListener listener) {
        // The new listener is called at once with a snapshot of the cached task, so a null
        // listener throws here.
        progressListener = listener;
        progressListener.onProgress(DownloadEvents.fromTask(task), -1);
        return this;
    }

    @Override
    public void onInstallState(String taskKey, int state) {
        // The incoming key is compared with the bound package name, not with the task key field it
        // shadows. 1001 and 1004 show open, 1002 shows installing and stores 1002, 1003
        // recomputes, 1005 shows the install button, and other values are ignored.
        if (taskKey.equals(getPackageName(softData))) {
            if (progressListener != null) {
                progressListener.onProgress(null, state);
            }
            switch (state) {
                case 1001:
                    showOpenState();
                    break;
                case 1002:
                    showInstallingState();
                    setState(1002);
                    break;
                case 1003:
                    refreshState();
                    break;
                case 1004:
                    showOpenState();
                    break;
                case 1005:
                    showInstallButton();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns null when there is no game or no base.
     */
    private String getPackageName(GameProto.GameSoftData data) {
        if (data != null && data.getBase() != null) {
            return data.getBase().getPackageName();
        }
        return null;
    }

    private String getAppName(GameProto.GameSoftData data) {
        if (data != null && data.getBase() != null) {
            return data.getBase().getAppName();
        }
        return null;
    }

    /**
     * Returns 0 when no game is bound.
     */
    private long getAppId(GameProto.GameSoftData data) {
        if (data != null) {
            return data.getId();
        }
        return 0L;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReservationSuccessEvent(CommonData.PositionSnapshot event) {
        // Marks the button reserved when the event's offsetMs equals the bound game's reservation
        // id.
        if (event != null && softData != null && softData.hasReservation()
                && event.offsetMs == softData.getReservation().getId()) {
            showReservedState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReservationChangeEvent(CommonData.MediaItem event) {
        // Recomputes only while a reservation or wish state is shown; the event's content is not
        // read.
        if (state == 2005 ||
                state == 2006 ||
                state == 2007 ||
                state == 2008) {
            refreshState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddWishSuccessEvent(CommonData.DurationHolder event) {
        // Shows wished when the event's duration value equals the bound game's reservation id.
        if (event != null && softData != null && softData.hasReservation()//是预约类型游戏
                && event.getDurationMs() == softData.getReservation().getId()) {

            showWishedState();
        }
    }

    public DownloadProgressBar setClickCallback(DownloadClickCallback callback) {
        this.clickCallback = callback;
        return this;
    }

    /**
     * Drops the bound game's download task and its file.
     */
    public void deleteDownload() {
        // Uses the key from the last bind, which is empty before any bind.
        DownloadManager.getInstance().deleteTask(taskKey);
    }

    /**
     * May hold a raw task state, a button state from 2001 to 2008, or 1002 after an install
     * callback.
     */
    public int getState() {
        return state;
    }

    /**
     * Shows the current state and progress of the bound game's task again.
     */
    public void updateProgress() {
        // Recomputes from the managers' current data, like a refresh on attach.
        refreshState();
    }

    public void setDownloadStateChangeListener(DownloadProgressBar.StateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * Skips both the store and the notification when the value is unchanged, so the listener sees
     * only transitions.
     */
    private void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(this.state);
        }
    }

    /**
     * Receives each new state value from setState.
     */
    public interface StateChangeListener {
        void onStateChanged(int state);
    }

}
