/*
 * Top bar for the Mine page showing the user's avatar and nickname, a settings button, and a red
 * dot when an update is pending. Construction inflates and binds the views, sets click handling
 * and the dot's first state. While attached, the bar listens to UserCenterEngine for login changes
 * and to the EventBus for update checks, and both are removed on detach. Taps on the avatar or
 * name open the user's info page, taps on settings open settings, each reporting an event, and
 * setBackgroundAlpha fades in a white background.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.datareport.DataReport;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.data.helper.UpdateManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.garrofen.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-我的-顶部信息栏控件
 */
public class MineTopBar extends FrameLayout implements View.OnClickListener, UserStateListener {

    @BindView(R.id.mine_top_bar_setting_icon)
    ImageView mSettingIcon;

    @BindView(R.id.mine_top_bar_setting_layout)
    FrameLayout mSettingLayout;

    @BindView(R.id.mine_top_bar_setting_red_dot)
    ImageView mSettingRedDot;

    @BindView(R.id.mine_top_bar_icon)
    CommonImageView mIcon;

    @BindView(R.id.mine_top_bar_name)
    TextView mName;

    private boolean loggedIn = false;

    public MineTopBar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MineTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MineTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /*初始化View*/
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_mine_top_bar, this);
        // Binds all five annotated fields, which the listener setup and the red-dot state below
        // need.
        ButterKnife.bind(this);

        // Only the settings layout is null-checked; mSettingRedDot, mIcon and mName are used
        // directly.
        if (mSettingLayout != null) {
            mSettingLayout.setOnClickListener(this);
        }

        if (UpdateManager.hasPendingUpdate()) {
            mSettingRedDot.setVisibility(VISIBLE);
        } else {
            mSettingRedDot.setVisibility(GONE);
        }

        mIcon.setOnClickListener(this);
        mName.setOnClickListener(this);
    }

    /**
     * Reads login state and profile straight from UserInfoManager rather than from a state code.
     */
    public void refreshUserInfo() {
        mIcon.setVisibility(VISIBLE);
        mName.setVisibility(VISIBLE);

        // Unlike onStateChanged, this also makes the icon and name visible again after
        // hideUserInfo.
        if (UserInfoManager.getUserInfo().isLogined()) {
            mIcon.load(
                    UserInfoManager.getUserInfo().getHeadImgUrl(),
                    R.drawable.icon_default_user_header);
            mName.setText(UserInfoManager.getUserInfo().getNickName());
        } else {
            // Logged out: an empty URL with the default header drawable, and a login prompt in
            // place of the nickname.
            mIcon.load(
                    "",
                    R.drawable.icon_default_user_header);
            mName.setText(R.string.main_mine_login_now_tips);
        }
    }

    /**
     * INVISIBLE keeps the views' layout space, unlike GONE; refreshUserInfo makes both visible
     * again.
     */
    public void hideUserInfo() {
        mIcon.setVisibility(INVISIBLE);
        mName.setVisibility(INVISIBLE);
    }

    /**
     * Checks only the icon, since hideUserInfo and refreshUserInfo always change the icon and name
     * together.
     */
    public boolean isUserInfoVisible() {
        return mIcon.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // The avatar and the name share one branch, so both open the info page and report the same
        // event.
        switch (v.getId()) {
            case R.id.mine_top_bar_icon:
            case R.id.mine_top_bar_name:
                // 打开我的信息页面
                ViewJumpManager.openMyInfo();
                DataReport.getInstance().newEvent().report(2100);
                break;
            case R.id.mine_top_bar_setting_layout:
                ViewJumpManager.openSettings();
                DataReport.getInstance().newEvent().report(2102);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Both listeners are added on attach and removed on detach, so a detached bar receives no
        // login or update callbacks.
        UserCenterEngine.getInstance().addUserStateListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        UserCenterEngine.getInstance().removeUserStateListener(this);
        EventBus.getDefault().unregister(this);

    }

    /**
     * The event's content is ignored; it only triggers a fresh read of UpdateManager, the same
     * check initView makes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCheckEvent(CommonData.FeedItem checkUpdateMsg) {
        if (UpdateManager.hasPendingUpdate()) {
            mSettingRedDot.setVisibility(VISIBLE);
        } else {
            mSettingRedDot.setVisibility(GONE);
        }
    }

    /**
     * Any state other than 2 is handled as logged in and reloads avatar and nickname from
     * UserInfoManager; unlike refreshUserInfo, it leaves visibility unchanged.
     */
    @Override
    public void onStateChanged(int state) {
        // 2 表示未登录，显示默认头像和登录提示
        if (state == 2) {
            loggedIn = false;

            mIcon.load(
                    "",
                    R.drawable.icon_default_user_header);
            mName.setText(R.string.main_mine_login_now_tips);
        } else {
            mIcon.load(
                    UserInfoManager.getUserInfo().getHeadImgUrl(),
                    R.drawable.icon_default_user_header);
            mName.setText(UserInfoManager.getUserInfo().getNickName());
        }
    }

    /**
     * Maps alpha to a white ARGB color: values at or below 0 clear the background and values above
     * 1 are clamped to opaque. Example: alpha 0.5 gives (int) 127.5 = 127, hex 7f, color
     * #7fffffff.
     */
    public void setBackgroundAlpha(float alpha) {
        if (alpha <= 0) {
            setBackgroundColor(0);
            return;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        int colorAlpha = (int) (255 * alpha);
        Logger.debug("MineTopBar", "colorAlpha : " + colorAlpha);
        String hexString = Integer.toHexString(colorAlpha);
        // Pads a single hex digit, for example alpha 0.02 gives 5, which becomes 05 and #05ffffff;
        // without it the string would have seven digits, which parseColor rejects, since it
        // accepts only six or eight.
        hexString = hexString.length() == 1 ? "0" + hexString : hexString;
        int color = Color.parseColor("#" + hexString + "ffffff");
        setBackgroundColor(color);
    }
}
