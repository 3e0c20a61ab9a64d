/*
 * Shows the settings screen and routes its actions: an update row that checks for a new version,
 * an about page, a service-and-help page, and a toggle that switches between test and production
 * servers. onCreate binds the views, then initViews configures each row and registers the activity
 * as the shared click listener, and onClick dispatches by view id. The update check runs
 * asynchronously through UpdateManager, with a loading dialog up while the request is in flight,
 * and onUpdateChecked handles the result. Flipping the server toggle stores the choice and
 * restarts the app.
 */
package com.ll.llgame.module.settings.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.model.Cmd1218Proto;
import com.proto.model.net.AsyncResult;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.config.AppConfig;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.UpdateManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.view.activity.AboutUsActivity;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.activity.ServerAndHelpActivity;
import com.ll.llgame.view.activity.SplashActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.TextIndicateView;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.storage.FavoriteUtils;
import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.more_title_bar)
    GPGameTitleBar mTitleBar;

    @BindView(R.id.more_about_us)
    TextIndicateView mAboutUs;
    @BindView(R.id.more_update)
    TextIndicateView mUpdate;
    @BindView(R.id.more_switch_url_text)
    TextView mSwitchUrl;
    @BindView(R.id.more_switch_url_tb)
    ToggleButton mSwitchUrlTb;
    @BindView(R.id.setting_server_help)
    TextIndicateView mCustomerServiceAndHelp;

    /**
     * The channel override row (text field, button and their layout) is bound, but initViews hides
     * it and this class attaches no listeners to it.
     */
    @BindView(R.id.setting_override_channel)
    EditText mSettingOverrideChannel;

    @BindView(R.id.setting_override_channel_btn)
    Button mSettingOverrideChannelBtn;

    @BindView(R.id.setting_channel_layout)
    LinearLayout mSettingChannelLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initViews, which reads every @BindView field;
        // calling it earlier throws a NullPointerException.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Wires the screen: title bar, server switch, hidden channel row,
     * version text, click listeners and the pending-update indicator.
     */
    private void initViews() {
        initTitleBar();
        initSwitchUrl();
        hideChannelLayout();

        // The update row's right-hand text shows the installed version name, so it is visible even
        // before any check runs.
        mUpdate.setRightText(AppContext.getVersionName(this), false);

        //检查更新
        mUpdate.setOnClickListener(this);

        //关于我们
        mAboutUs.setOnClickListener(this);

        mCustomerServiceAndHelp.setOnClickListener(this);

        // Shows the indicator at once when an update is already pending from an earlier check,
        // before the user taps anything.
        setUpdateLoading(UpdateManager.hasPendingUpdate());

        //屏蔽自升级
        if (CloudSwitchManager.isBlockSelfUpdate) {
            // 隐藏升级布局
            if (mUpdate != null) {
                mUpdate.setVisibility(View.GONE);
            }
        }
    }

    private void initTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setTitle(R.string.main_mine_setting);
            mTitleBar.setLeftImgOnClickListener(this);
        }
    }

    private void initSwitchUrl() {
        // With push disabled the whole row is hidden, but the toggle below is still initialized
        // and still gets its listener.
        if (!AppConfig.isPushEnabled) {
            findViewById(R.id.more_switch_url).setVisibility(View.GONE);
        } else {
            findViewById(R.id.more_switch_url).setVisibility(View.VISIBLE);

            // If the flag was never stored, it defaults to AppConfig.isOfflineMode, so on first
            // launch the label and the toggle's checked state both follow that mode.
            if (FavoriteUtils.getBoolean("KEY_TEST_SWITCH_URL", AppConfig.isOfflineMode)) {
                mSwitchUrl.setText("现在是测试服");
            } else {
                mSwitchUrl.setText("现在是正式服");
            }
        }

        mSwitchUrlTb.setChecked(FavoriteUtils.getBoolean("KEY_TEST_SWITCH_URL", AppConfig.isOfflineMode));
        mSwitchUrlTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is stored before restarting because restartApp kills the process, and
                // only the stored value survives it. Both branches restart; they differ only in
                // the label they set.
                FavoriteUtils.putBoolean("KEY_TEST_SWITCH_URL", isChecked);
                if (FavoriteUtils.getBoolean("KEY_TEST_SWITCH_URL", AppConfig.isOfflineMode)) {
                    mSwitchUrlTb.setText("现在是测试服");
                    restartApp();
                } else {
                    mSwitchUrlTb.setText("现在是正式服");
                    restartApp();
                }
            }
        });
    }

    private void hideChannelLayout() {
        mSettingChannelLayout.setVisibility(View.GONE);
    }

    /**
     * UpdateManager.checkUpdate returns whether a request went out. If it did, a loading dialog is
     * shown and the callback later hides it before handling the result. If it did not, the
     * no-network toast appears immediately.
     */
    private void checkUpdate() {
        boolean isConnecting = UpdateManager.checkUpdate(new UpdateManager.CheckUpdateCallback() {
            @Override
            public void onUpdateResult(boolean isSuccess, AsyncResult result) {
                hideLoadingDialog();
                onUpdateChecked(isSuccess, result);
            }
        });

        if (isConnecting) {
            showLoadingDialog();
        } else {
            showNoNetToast();
        }
    }

    /**
     * result.data is cast to the update-check response only when isSuccess is true. Control 0
     * shows the up-to-date toast, 101 to 103 open the update dialog, and any other value shows
     * nothing. Every success case then recomputes the pending-update indicator and posts a
     * FeedItem event on the default EventBus.
     */
    private void onUpdateChecked(boolean isSuccess, AsyncResult result) {
        if (isSuccess) {
            Cmd1218Proto.Response response = (Cmd1218Proto.Response) result.data;
            switch (response.getUpdateInfo().getUpdateControl()) {
                // 0 - 当前是最新版本
                case 0:
                    ToastUtil.showAppToastShort("当前已是最新版本");
                    break;
                case 101:
                case 102:
                case 103:
                    // 弹出更新框
                    UpdateManager.showUpdateDialog(this, response);
                    break;
            }

            setUpdateLoading(UpdateManager.hasPendingUpdate());

            EventBus.getDefault().post(new CommonData.FeedItem());
        } else {
            showNoNetToast();
        }
    }

    /**
     * Toggles the indicator mark on the update row: true shows it, false hides it. Both initViews
     * and onUpdateChecked call it with UpdateManager.hasPendingUpdate().
     */
    public void setUpdateLoading(boolean isLoading) {
        if (isLoading) {
            mUpdate.showIndicator();
        } else {
            mUpdate.hideIndicator();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // left_img is the title bar's back image, which initTitleBar registered with this
            // listener; tapping it closes the screen.
            case R.id.left_img:
                finish();
                break;

            case R.id.more_update:
                checkUpdate();
                // Each row sends its report event after starting its action, and each row uses a
                // distinct event number.
                DataReport.getInstance().newEvent().report(2113);

                break;

            case R.id.more_about_us:
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                DataReport.getInstance().newEvent().report(2114);
                break;
            case R.id.setting_server_help:

                Intent intent1 = new Intent(this, ServerAndHelpActivity.class);
                startActivity(intent1);
                DataReport.getInstance().newEvent().report(2112);

                break;
            default:
        }
    }

    /**
     * Logs the user out, then launches the splash screen from the application context. That launch
     * needs FLAG_ACTIVITY_NEW_TASK because it does not start from an activity. Killing the current
     * process afterwards drops all in-memory state, so the app comes back up under the newly
     * stored server choice.
     */
    private void restartApp() {
        UserInfoManager.logout();
        Intent intent = new Intent(AppContext.getContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}
