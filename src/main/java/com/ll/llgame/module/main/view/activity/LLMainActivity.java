/*
 * Runs the app's main screen: a ViewPager of tab fragments supplied by MainTabManager, a bottom
 * tab strip, a popup ad overlay, a floating ad and a first-run privacy sheet. onCreate starts SDK
 * init only when a network is available; otherwise a later EventBus network event triggers it. It
 * then builds the tabs and, when CloudSwitchManager.isExchangeVersion is false, sets up both ads.
 * Closing or tapping the popup ad starts a chain: reservation reminder request, then reminder
 * dialog, then exchange guide. Flags kept in FavoriteUtils decide which ads, dialogs and guides
 * appear again on later launches.
 */
package com.ll.llgame.module.main.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.model.GameProto;
import com.proto.model.ProductInfo;
import com.proto.model.ReservationProtos;
import com.proto.model.Cmd1505Proto;
import com.proto.model.ServiceProto;
import com.proto.model.AdProto.PopupAd;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.imageloader.ImageLoaderHolder;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.InitManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.main.model.ActionItem;
import com.ll.llgame.module.main.model.state.MainTabManager;
import com.ll.llgame.module.main.view.adapter.MainPagerAdapter;
import com.ll.llgame.module.main.view.fragment.MainDiscoverFragment;
import com.ll.llgame.module.main.view.widget.MainTabsIndicator;
import com.ll.llgame.module.main.view.widget.MainViewPager;
import com.ll.llgame.module.reservation.manager.ReservationManager;
import com.ll.llgame.module.reservation.request.ReservationRequest;
import com.ll.llgame.service.GPDownloadNotifyManager;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.plugin.sdk.core.PluginSdk;
import com.garrofen.utils.NetUtil;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.DateUtil;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.storage.FavoriteUtils;
import com.garrofen.utils.log.Logger;

import banner.BannerClickHandler;
import com.ll.llgame.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LLMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.activity_main_tabs_root_view)
    CoordinatorLayout mRootView;
    @BindView(R.id.activity_main_tabs_indicator)
    MainTabsIndicator mTabsIndicator;
    @BindView(R.id.activity_main_tabs_viewpager)
    MainViewPager mViewPager;
    @BindView(R.id.gp_game_main_big_ad_root)
    FrameLayout mADRootView;
    @BindView(R.id.gp_game_main_btn_close_ad)
    ImageView mBtnClose;
    @BindView(R.id.gp_game_main_ad_big_image)
    ImageView mPopUpAd;
    @BindView(R.id.iv_float_ad)
    CommonImageView mFloatAdImageView;

    /**
     * Values for floatAdState. The field starts at -1, which is neither value, so the state check
     * never skips the first in or out animation.
     */
    private static final int STATE_HIDE = 1;
    private static final int STATE_SHOW = 2;

    private MainDiscoverFragment discoverFragment;
    /**
     * Set to true only after the float ad bitmap has loaded. The show and hide helpers do nothing
     * until then, so page changes cannot animate a view that has no image.
     */
    private boolean floatAdShown;
    private int floatAdState = -1;
    private TimeInterpolator floatAdInterpolator = new android.support.v4.view.animation.FastOutLinearInInterpolator();

    /**
     * onCreate clears this when there is no network. onNetworkChangeEvent reads it to run the
     * postponed initSdk, and initSdk sets it back to true, so that path runs init only once.
     */
    private boolean initialized = true;
    /**
     * The first back press sets this, and a task on the Timer thread clears it 2000 ms later. A
     * second press while it is still true exits the app.
     */
    private Boolean exitPending = false;
    private Timer exitTimer = new Timer();
    private TimerTask exitTask = new TimerTask() {
        @Override
        public void run() {
            exitPending = false;
        }
    };

    private BottomSheetDialog privacyDialog;

    /**
     * Static handle to the live activity. It is set in onCreate and set to null in finish, so it
     * is null once this screen has begun finishing.
     */
    public static LLMainActivity instance;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        // Without a network, SDK init is postponed: initialized goes false, and
        // onNetworkChangeEvent calls initSdk when a qualifying event arrives.
        if (NetUtil.isNetworkAvailable(this)) {
            initSdk();
        } else {
            initialized = false;
        }

        // MainTabManager must be initialised before initTabs reads its tab list below.
        MainTabManager.getInstance().init();

        setContentView(R.layout.activity_main);
        // Binds the @BindView fields. Every view access below depends on this running after
        // setContentView.
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        initTabs();
        // The popup and floating ads are set up only outside the exchange version. In that version
        // onCreate never reaches hideAd, so the reminder and exchange guide chain does not start
        // from here.
        if (!CloudSwitchManager.isExchangeVersion) {
            showAdList(InitManager.banners);
            showFloatAd();
        }

        // The apk tail check is posted 1000 ms later on the main thread, so the game detail screen
        // opens after onCreate has finished rather than during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkApkTailJump();
            }
        }, 1000);

        showPrivacyPolicyOnce();
    }

    /**
     * Shows a bottom sheet that cannot be cancelled, and only while KEY_OF_PRIVACY_POLICY_ADMIT is
     * false. The key is written true as soon as the sheet is shown, not when its button is tapped,
     * so the sheet never appears on a later launch. showExchangeGuide checks that this key exists
     * before showing the guide.
     */
    private void showPrivacyPolicyOnce() {
        boolean privacy = FavoriteUtils.getBoolean("KEY_OF_PRIVACY_POLICY_ADMIT", false);
        if (!privacy) {
            if (privacyDialog == null) {
                privacyDialog = new BottomSheetDialog(this);
                privacyDialog.setContentView(R.layout.bottom_dialog_privacy_policy_tips);
                if (privacyDialog.getWindow() != null) {
                    View bottomSheet = privacyDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                    bottomSheet.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog);
                    View childView = privacyDialog.findViewById(R.id.privacy_policy_tips_layout);
                    View parentView = (View) childView.getParent();
                    // measure(0, 0) passes a MeasureSpec value of 0, which means UNSPECIFIED, so
                    // the parent reports its full content height. Using that height as the peek
                    // height opens the sheet with all of its content visible.
                    parentView.measure(0, 0);
                    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parentView);
                    int peekHeight = parentView.getMeasuredHeight();
                    bottomSheetBehavior.setPeekHeight(peekHeight);
                }
                // With cancelling off, neither back nor an outside tap dismisses the sheet; the
                // button below is the only way to close it.
                privacyDialog.setCancelable(false);
                TextView iGotItBottomButton = (TextView) privacyDialog.findViewById(R.id.i_got_it_bottom_button);
                iGotItBottomButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        privacyDialog.dismiss();
                    }
                });
            }
            if (!privacyDialog.isShowing()) {
                privacyDialog.show();
            }
            FavoriteUtils.putBoolean("KEY_OF_PRIVACY_POLICY_ADMIT", true);
        }
    }

    /**
     * Loads the floating ad from InitManager.primaryAd. With no ad, an empty image URL or a failed
     * bitmap load, the view stays gone and floatAdShown stays false. Only a loaded bitmap makes
     * the view visible and enables the later show and hide animations.
     */
    private void showFloatAd() {
        if (InitManager.primaryAd == null) {
            floatAdShown = false;
            mFloatAdImageView.setVisibility(View.GONE);
            return;
        }
        String iconUrl = InitManager.primaryAd.getImageUrl();
        Logger.d("LLMainActivity", "FloatPointBanner iconUrl : " + iconUrl);
        if (TextUtils.isEmpty(iconUrl)) {
            floatAdShown = false;
            mFloatAdImageView.setVisibility(View.GONE);
        } else {
            mFloatAdImageView.load(iconUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap == null) {
                        Logger.d("LLMainActivity", "FloatPointBanner bitmap = null 不显示浮点");
                        floatAdShown = false;
                        mFloatAdImageView.setVisibility(View.GONE);
                    } else {
                        floatAdShown = true;
                        mFloatAdImageView.setImageBitmap(bitmap);
                        mFloatAdImageView.setVisibility(View.VISIBLE);
                    }
                }
            });

            mFloatAdImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (InitManager.primaryAd != null) {
                        BannerClickHandler.handleBannerClick(LLMainActivity.this,
                                InitManager.primaryAd);
                    }
                    // The click report records the current tab's title, taken from currentTabName,
                    // alongside the ad's title and id.
                    DataReport.getInstance().newEvent()
                            .put("title", InitManager.primaryAd.getTitle())
                            .put("adID", String.valueOf(InitManager.primaryAd.getId()))
                            .put("page", currentTabName())
                            .report(1518);
                }
            });
        }
    }

    /**
     * Marks init as done, then hands the activity to InitManager for main-screen setup and its
     * delayed data requests.
     */
    private void initSdk() {
        initialized = true;
        InitManager.initMainActivity(this);
        InitManager.requestDelayedData(this);
    }

    /**
     * This override does not call super, so the framework writes no view or fragment state into
     * outState. A recreated instance therefore has no saved fragments to restore, and initTabs
     * builds the pages anew.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying a tab_pos extra switches tabs. The fallback inside run() is the
        // pager index of MainTabManager.defaultTabIndex.
        if (intent == null || !intent.hasExtra("tab_pos")) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final int pos = intent.getIntExtra("tab_pos",
                        MainTabManager.getInstance().indexOfTab(MainTabManager.defaultTabIndex));

                if (mViewPager != null) {
                    mViewPager.setCurrentItem(pos);
                }
            }
        });
    }

    /**
     * Builds one pager page and one tab view for each ActionItem, in the same order, so pager
     * position i matches tab i; currentTabName and onPageSelected rely on this. Each item's
     * listener is its page fragment, and the MainDiscoverFragment among them is kept for
     * openDiscoverGame.
     */
    private void initTabs() {
        final MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        List<Fragment> fragments = new ArrayList<>();
        for (ActionItem action : MainTabManager.getInstance().getTabs()) {
            fragments.add(action.getListener());

            if (action.getListener() instanceof MainDiscoverFragment) {
                discoverFragment = (MainDiscoverFragment) action.getListener();
            }

            View tabView = createTabView(action);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A weight of 1 on every tab gives each tab an equal share of the indicator's width.
            lp.weight = 1;
            mTabsIndicator.addView(tabView, lp);
        }

        pagerAdapter.addFragments(fragments);
        // The offscreen limit equals the page count. For example, with four tabs it is 4, so every
        // page's fragment stays attached instead of being destroyed when the user moves to a
        // distant tab.
        mViewPager.setCanScroll(false);
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        mTabsIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(MainTabManager.getInstance()
                .indexOfTab(MainTabManager.defaultTabIndex));
    }

    /**
     * Moves to the pager position of tab 1 if it is not already showing. It then asks the discover
     * fragment to show the category only when the id is positive, the hint is non-empty and
     * initTabs found that fragment; otherwise only the tab switch happens.
     */
    private void openDiscoverGame(long gameId, String defHint) {
        if (mViewPager.getCurrentItem()
                != MainTabManager.getInstance().indexOfTab(1)) {
            mViewPager.setCurrentItem(MainTabManager.getInstance()
                    .indexOfTab(1));
        }
        if (gameId > 0 && !TextUtils.isEmpty(defHint) && discoverFragment != null) {
            discoverFragment.showCategory(gameId, defHint);
        }
    }

    /**
     * Builds a text tab from the item's title and uses its action id as the top compound drawable
     * resource. Returns null when the indicator is not bound or the item is null.
     */
    private View createTabView(ActionItem action) {
        if (mTabsIndicator == null || action == null) {
            return null;
        }

        TextView tabView = new TextView(this);
        tabView.setTextColor(getResources().getColorStateList(R.color.selector_text_tab));
        // Sets 10 sp text and a 3 dp gap between icon and title. The color state list set above
        // changes the text color with the view's state.
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tabView.setText(action.getTitle());
        tabView.setCompoundDrawablesWithIntrinsicBounds(0, action.getActionId(), 0, 0);
        tabView.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(this, 3));
        tabView.setGravity(Gravity.CENTER);

        return tabView;
    }

    /**
     * Every page change first tries to show the float ad, then hides it again on tab 2's page, so
     * tab 2 is the only page without it. The reported event id depends on which tab the position
     * maps to, and for tab 2 also on productType. A position matching none of tabs 1 to 4 leaves
     * eventID at 0, and nothing is reported.
     */
    @Override
    public void onPageSelected(int position) {
        int eventID = 0;
        showFloatAdIfReady();
        if (position == MainTabManager.getInstance().indexOfTab(1)) {
            eventID = 1006;
        } else if (position == MainTabManager.getInstance().indexOfTab(2)) {
            hideFloatAdIfReady();
            if (AppConfig.productType == ProductInfo.ProductType.PI_LiuLiu_APP) {
                eventID = 1028;
            } else {
                eventID = 1029;
            }

        } else if (position == MainTabManager.getInstance().indexOfTab(3)) {
            eventID = 1026;
        } else if (position == MainTabManager.getInstance().indexOfTab(4)) {
            eventID = 1008;
        }

        if (eventID > 0) {
            DataReport.getInstance().newEvent().report(eventID);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Back must be pressed twice to exit. The first press shows a toast and opens a 2000 ms
     * window. A second press inside that window cancels the stop notification, kills data
     * reporting, releases the plugin SDK, finishes the activity and ends the process with
     * System.exit(0).
     */
    @Override
    public void onBackPressed() {
        if (!exitPending) {
            exitPending = true;
            String toastMessage = getResources().getString(R.string.exit_tip);
            ToastUtil.showAppToast(toastMessage, Toast.LENGTH_SHORT);
            // A new TimerTask is built each time because a TimerTask can be scheduled only once;
            // scheduling the same instance again throws IllegalStateException.
            exitTask = new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            };
            exitTimer.schedule(exitTask, 2000);
        } else {
            GPDownloadNotifyManager.getInstance().cancelStopNotification();
            DataReport.getInstance().killProcess();
            PluginSdk.release();
            finish();
            System.exit(0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The static handle is cleared as soon as finishing starts, before onDestroy runs.
        instance = null;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Opens the game detail screen for AppConfig.apkTailPackageName when that name is set and
     * either differs from the name stored under KEY_APK_TAIL_LAST_TIME_PKG_NAME or the guide flag
     * is false. This method only reads the stored name, and it writes the flag only as false.
     */
    private void checkApkTailJump() {
        String lastTimeJumpPkgName =
                FavoriteUtils.getString("KEY_APK_TAIL_LAST_TIME_PKG_NAME", null);

        if (!TextUtils.isEmpty(AppConfig.apkTailPackageName)
                && (!AppConfig.apkTailPackageName.equals(lastTimeJumpPkgName) || !FavoriteUtils.getBoolean(
                "KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", false))) {
            FavoriteUtils.putBoolean(
                    "KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", false);
            Logger.d("LLMainActivity", "apk-tail-jumpToGameDetail");
            ViewJumpManager.openGameDetail(this, "", AppConfig.apkTailPackageName, 0);
        }

    }

    /**
     * Uses the pager's current position directly as an index into MainTabManager's tab list. This
     * works because initTabs adds pages in the tab list's order.
     */
    private String currentTabName() {
        int currentIndex = mViewPager.getCurrentItem();
        String res = MainTabManager.getInstance().getTabs().get(currentIndex).getTitle();
        return res;
    }

    /**
     * Handles the reply to requestCancelReserve sent after the reminder dialog. A result of 0
     * counts as success. A null reply, null data or a nonzero result goes to onFailure, which only
     * logs the code and message, or -1 and null when there is no response body.
     */
    private class ReservationRemindCallback implements HttpCallback {

        @Override
        public void onSuccess(AsyncResult result) {
            if (result == null || result.data == null) {
                onFailure(result);
                return;
            }
            Cmd1505Proto.Response resp = (Cmd1505Proto.Response) result.data;
            if (resp.getResult() == 0) {
                Logger.d("LLMainActivity", "请求预约提醒已读成功");
            } else {
                onFailure(result);
            }
        }

        @Override
        public void onFailure(AsyncResult result) {
            int errorCode = -1;
            String errorMsg = null;
            if (result != null && result.data != null) {
                Cmd1505Proto.Response resp = (Cmd1505Proto.Response) result.data;
                errorCode = resp.getResult();
                errorMsg = resp.getMsg();
            }
            Logger.d("LLMainActivity", "请求预约提醒已读失败--errorCode:" + errorCode + "  errorMsg:" + errorMsg);
        }

        @Override
        public void onProgress(int progress, int total) {

        }
    }


    /**
     * Picks the first eligible popup ad through pickAd and shows the overlay; with no eligible ad
     * it calls hideAd, which also starts the reminder chain. The ad is recorded against its rule
     * before the image loads: type 2 stores the current time as MAIN_AD_TIME, and type 3 appends
     * the id to MAIN_AD_IDS. If the bitmap fails to load, the visible overlay has no image or
     * image click, and only the close button dismisses it.
     */
    public void showAdList(List<PopupAd> adList) {
        if (adList == null || adList.size() <= 0) {
            hideAd();
            return;
        }
        final PopupAd adItem = pickAd(adList);
        if (adItem == null) {
            hideAd();
            return;
        }

        showAd(adItem);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAd();

                DataReport.getInstance().newEvent()
                        .put("adID", String.valueOf(adItem.getId()))
                        .put("title", adItem.getBanner().getTitle())
                        .report(1402);
            }
        });

        switch (adItem.getShowType()) {
            case 2: {
                FavoriteUtils.putLong("MAIN_AD_TIME", System.currentTimeMillis());
                break;
            }
            case 3: {
                String ids = FavoriteUtils.getString("MAIN_AD_IDS");
                // Ids are stored as a comma-terminated list, so showing ad 7 turns "5," into
                // "5,7,". isAdIdShown splits this list back into ids.
                ids += adItem.getId() + ",";
                FavoriteUtils.putString("MAIN_AD_IDS", ids);
                break;
            }
        }

        ImageLoaderHolder.getInstance().loadBitmap(adItem.getBanner().getImageUrl(), new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Fits the image inside the screen minus 30 dp on every side while keeping its
                // aspect ratio. Example at 3x density on a 1080x1920 screen: the two margins total
                // 180 px, giving limits of 900x1740. A 600x400 image has ratio 0.667 and needs
                // height 600, which fits, so the box is 900x600. A 400x2000 image has ratio 5 and
                // would need height 4500, so the height stays 1740 and the width becomes 348.
                float ratio = (float) height / width;

                int padding = 30; // dp

                int maxWidth = (int) (ScreenUtils.getScreenWidth()
                        - ScreenUtils.dpToPx(LLMainActivity.this, padding) * 2);
                int maxHeight = (int) (ScreenUtils.getScreenHeight()
                        - ScreenUtils.dpToPx(LLMainActivity.this, padding) * 2);

                // ex: 图片ratio<1
                int newHeight = (int) (maxWidth * ratio);
                if (maxHeight >= newHeight) {
                    // max_w=100,max_h=300
                    // new_w=100,new_h=200
                    // show,new_w=100,new_h=200
                    maxHeight = newHeight;
                } else {
                    // max_w=200,max_h=10
                    // new_w=20,new_h=10
                    maxWidth = (int) (maxHeight / ratio);
                }

                ViewGroup.LayoutParams lp = mPopUpAd.getLayoutParams();
                lp.width = maxWidth;
                lp.height = maxHeight;

                // FIT_XY stretches the bitmap to the box, and the box already has nearly the
                // image's ratio, so the stretch adds almost no distortion.
                mPopUpAd.setScaleType(ImageView.ScaleType.FIT_XY);
                mPopUpAd.setImageBitmap(bitmap);
                mPopUpAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BannerClickHandler.handleBannerClick(LLMainActivity.this, adItem.getBanner());
                        hideAd();
                        DataReport.getInstance().newEvent()
                                .put("adID", String.valueOf(adItem.getId()))
                                .put("title", adItem.getBanner().getTitle())
                                .report(1401);
                    }
                });

            }
        });
    }

    /**
     * Looks for the id in MAIN_AD_IDS. Splitting "5,7," gives ["5","7"] because split drops
     * trailing empty strings. An empty stored value splits into one empty string, and parsing it
     * throws NumberFormatException. The catch then returns false, and it does the same for any
     * unparsable entry, even if a later entry would have matched.
     */
    private boolean isAdIdShown(long id) {
        try {
            String ids = FavoriteUtils.getString("MAIN_AD_IDS", "");
            String[] idArray = ids.split(",");
            for (String i : idArray) {
                if (Long.parseLong(i) == id) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    // 判断是否需要展示这条广告
    private PopupAd pickAd(List<PopupAd> adList) {
        // Returns the first ad in list order that its show type allows. Type 1 always qualifies.
        // Type 2 qualifies when MAIN_AD_TIME is not on the same day as now. Type 3 qualifies when
        // its id is not in MAIN_AD_IDS. Unknown types are skipped, and the method returns null
        // when no ad qualifies.
        if (adList == null || adList.size() <= 0) {
            return null;
        }

        for (PopupAd i : adList) {
            switch (i.getShowType()) {
                case 1: // always
                    return i;
                case 2: { // once per day
                    long lastTime = FavoriteUtils.getLong("MAIN_AD_TIME");
                    long now = System.currentTimeMillis();
                    if (!DateUtil.isSameDay(lastTime, now)) {
                        return i;
                    }
                    break;
                }
                case 3: { // once only
                    if (!isAdIdShown(i.getId())) {
                        return i;
                    }
                }
                // Case 3 falls through to this branch when its id was already shown. The break
                // only ends the switch, so the loop moves on to the next ad.
                default:
                    break;
            }
        }

        return null;
    }

    /**
     * Makes the overlay visible and reports the impression. showAdList sets the image and click
     * handlers separately.
     */
    private void showAd(PopupAd adItem) {
        if (mADRootView != null) {
            mADRootView.setVisibility(View.VISIBLE);
        }

        if (adItem != null) {
            DataReport.getInstance().newEvent()
                    .put("adID", String.valueOf(adItem.getId()))
                    .put("title", adItem.getBanner().getTitle())
                    .report(1400);
        }
    }

    /**
     * Every path that removes the overlay, including having no ad at all, continues into
     * checkReservationRemind, so reminders and the exchange guide come after the popup ad.
     */
    private void hideAd() {
        if (mADRootView != null) {
            mADRootView.setVisibility(View.GONE);
        }
        checkReservationRemind();
    }

    /**
     * For a logged-in user, requests reservation reminders and shows them. On a failed request, or
     * when no user is logged in, it goes straight to showExchangeGuide. Every branch here and in
     * showReservationDialog ends in showExchangeGuide.
     */
    private void checkReservationRemind() {
        boolean isLogin = UserInfoManager.getUserInfo().isLogined();
        if (isLogin) {
            Logger.d("LLMainActivity", "requestReservationRemind");
            ReservationRequest.requestReservationRemind(
                    new CancelableRequest(new HttpCallback() {
                        @Override
                        public void onSuccess(AsyncResult result) {
                            if (result == null || result.data == null) {
                                onFailure(result);
                                return;
                            }
                            Cmd1505Proto.Response resp = (Cmd1505Proto.Response) result.data;
                            if (resp.getResult() == 0) {
                                ServiceProto.RemindInfo remind = resp.getRemindInfo();
                                showReservationDialog(remind);
                            } else {
                                onFailure(result);
                            }
                        }

                        @Override
                        public void onFailure(AsyncResult result) {
                            Logger.d("LLMainActivity", "requestReservationRemind fail");
                            showExchangeGuide();
                        }

                        @Override
                        public void onProgress(int now, int total) {

                        }
                    }, this));
        } else {
            showExchangeGuide();
        }
    }

    /**
     * 展示预约提醒对话框
     */
    private void showReservationDialog(final ServiceProto.RemindInfo remind) {
        // Builds a dialog that cannot be cancelled. It lists the names of the reminded games and
        // shows the first game's icon as a custom view. It then marks the shown reminders as read,
        // both in the local count and in a server request.
        if (remind == null || remind.getRemindList() == null || remind.getRemindCount() <= 0) {
            showExchangeGuide();
            Logger.d("LLMainActivity", "reservation remindList is null or size=0");
            return;
        }
        List<ReservationProtos.ReservationItem> remindList =
                remind.getRemindList();
        ArrayList<Long> remindIds = new ArrayList<>();
        for (ReservationProtos.ReservationItem remindItem : remindList) {
            remindIds.add(remindItem.getReservationId());
        }

        CommonDialog dialog = new CommonDialog();
        dialog.setCancelable(false);
        dialog.setNegativeText(getString(R.string.close));
        dialog.setPositiveText(getString(R.string.reservation_remind_dialog_pos));
        dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                ViewJumpManager.openMyReservations();
                showExchangeGuide();
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
                showExchangeGuide();
            }
        });

        // The unread total is raised to at least the number of reminders shown. Example: a stored
        // 3 with 4 reminders becomes 4 and leaves 0 afterwards. A stored 8 with 2 reminders keeps
        // 8, selects the more-than-five text showing 8, and leaves 6.
        int remindSize = remindList.size();
        int unreadTotalCount = ReservationManager.getUnreadCount();
        if (unreadTotalCount < remindSize) {
            unreadTotalCount = remindSize;
        }

        GameProto.GameSoftData gameSoftData = remindList.get(0).getSoftData();
        StringBuilder sb = new StringBuilder();
        if (gameSoftData != null) {
            CommonImageView commonImageView = new CommonImageView(this);
            commonImageView.setCornerRadius(
                    getResources().getDimension(R.dimen.gp_game_icon_corner_radius));
            Logger.d("LLMainActivity", "url:" + gameSoftData.getBase().getThumbnail().getUrl());
            commonImageView.load(gameSoftData.getBase().getThumbnail().getUrl(),
                    DefaultIcon.getDefaultIconId());
            LinearLayout.LayoutParams layoutParams = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = getResources()
                    .getDimensionPixelSize(R.dimen.reservation_remind_dialog_icon_size);
            layoutParams.height = getResources()
                    .getDimensionPixelSize(R.dimen.reservation_remind_dialog_icon_size);
            layoutParams.topMargin = getResources()
                    .getDimensionPixelSize(R.dimen.reservation_remind_dialog_icon_margin);
            layoutParams.gravity = Gravity.CENTER;
            commonImageView.setLayoutParams(layoutParams);
            dialog.setCustomView(commonImageView);
        }

        // Names are joined with the 、 separator, with none after the last entry. Entries without
        // soft data are skipped.
        for (int i = 0; i < remindSize; i++) {
            GameProto.GameSoftData softData = remindList.get(i).getSoftData();
            if (softData != null) {
                if (i == remindSize - 1) {
                    sb.append(softData.getBase().getAppName());
                } else {
                    sb.append(softData.getBase().getAppName());
                    sb.append("、");
                }
            }
        }

        if (unreadTotalCount > 5) {
            dialog.setContent(TextHelper.toHtmlSpanned(
                    getString(R.string.reservation_remind_dialog_content2, sb, unreadTotalCount)));
        } else {
            dialog.setContent(TextHelper.toHtmlSpanned(
                    getString(R.string.reservation_remind_dialog_less_five_content2, sb)));
        }

        DialogHelper.showDialog(this, dialog);

        // Runs right after the dialog is shown, without waiting for a button. The local count
        // drops by the number shown, and requestCancelReserve with false is sent for those
        // reservation ids.
        ReservationManager.setUnreadCount(unreadTotalCount - remindSize);
        ReservationRequest.requestCancelReserve(false,
                remindIds, new ReservationRemindCallback());
    }

    /**
     * Runs the postponed initSdk when a CountHolder event arrives, init has not yet happened and
     * the count is anything other than 1. Once initialized is true, later events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(CommonData.CountHolder holder) {
        if (holder != null && !initialized && holder.count != 1) {
            Logger.d("LLMainActivity", "onNetworkChangeEvent--init");
            initSdk();
        }
    }

    /**
     * Opens a game category on the discover tab, using the event's id as the game id and its name
     * as the hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainGameListEvent(CommonData.IdNameInfo info) {
        if (info != null) {
            openDiscoverGame(info.getId(), info.getName());
        }
    }

    /**
     * Scales and fades the float ad in over 200 ms. Any running animation is cancelled first, so
     * the new one starts from the current scale and alpha. The state changes when the animation
     * starts, so a repeated call during the animation is skipped. The view becomes clickable
     * immediately.
     */
    private void animateFloatAdIn() {
        if (floatAdState != STATE_SHOW && InitManager.primaryAd != null) {
            mFloatAdImageView.animate().cancel();
            mFloatAdImageView.animate()
                    .scaleX(1).scaleY(1)
                    .alpha(1).setDuration(200)
                    .setInterpolator(floatAdInterpolator)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            floatAdState = STATE_SHOW;
                        }
                    });
            mFloatAdImageView.setClickable(true);
        }
    }

    private void animateFloatAdOut() {
        if (floatAdState != STATE_HIDE && InitManager.primaryAd != null) {
            mFloatAdImageView.animate().cancel();
            mFloatAdImageView.animate()
                    .scaleX(0).scaleY(0)
                    .alpha(0).setDuration(200)
                    .setInterpolator(floatAdInterpolator)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            floatAdState = STATE_HIDE;
                        }
                    });
            // The view becomes unclickable at once, so taps on the shrinking or invisible ad do
            // nothing.
            mFloatAdImageView.setClickable(false);
        }
    }

    private void showFloatAdIfReady() {
        if (floatAdShown) {
            animateFloatAdIn();
        }
    }

    private void hideFloatAdIfReady() {
        if (floatAdShown) {
            animateFloatAdOut();
        }
    }

    /**
     * The float ad's show and hide are also driven by EventBus. These handlers use no data from
     * the event objects; the event type alone is the signal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMainFloatAdEvent(CommonData.VideoItem item) {
        showFloatAdIfReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideMainFloatAdEvent(CommonData.CouponItem item) {
        hideFloatAdIfReady();
    }

    /**
     * 显示兑换引导
     */
    private void showExchangeGuide() {
        //兑换平台且已经同意过隐私政策
        if (AppConfig.productType == ProductInfo.ProductType.PI_XXAppStore
                && FavoriteUtils.contains("KEY_OF_PRIVACY_POLICY_ADMIT")) {
            //已经显示过就return
            if (FavoriteUtils.getBoolean("KEY_OF_SHOW_EXCHANGE_GUIDE", false)) {
                return;
            }
            // Adds the full-screen guide over the root only for the product type checked above,
            // and only once the privacy key exists. Tapping the got-it image removes the guide and
            // sets KEY_OF_SHOW_EXCHANGE_GUIDE. Leaving without tapping keeps the flag false, so
            // the guide appears again the next time this chain runs.
            final View guideView = LayoutInflater.from(this)
                    .inflate(R.layout.guide_exchange, null);
            ImageView gotItView = (ImageView) guideView.findViewById(R.id.guide_exchange_got_it);
            gotItView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRootView.removeView(guideView);
                    FavoriteUtils.putBoolean("KEY_OF_SHOW_EXCHANGE_GUIDE", true);
                }
            });

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            if (mRootView != null) {
                mRootView.addView(guideView, layoutParams);
            }
        }
    }
}
