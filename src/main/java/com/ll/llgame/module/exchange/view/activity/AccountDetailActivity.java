/*
 * Shows one traded game account and drives its purchase flow. onCreate binds views, registers for
 * events, then sets up the title bar, the presenter and list adapter, and the click handlers. The
 * presenter feeds data back through the View2 callbacks: showDetail stores the goods info that
 * later sharing and reporting read, showAccount opens payment, and showResult or hideLoading fill
 * a bottom-sheet tips dialog. Buying runs through login, a network check and an optional buyers
 * notice overlay before the presenter loads the account. The notice opt-out is saved per user uin.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.basic_lib.util.NetworkUtils;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.account.login.LoginCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.adapter.AccountDetailAdapter;
import com.ll.llgame.module.exchange.contract.AccountDetailContract;
import com.ll.llgame.module.exchange.node.OrderNode;
import com.ll.llgame.module.exchange.presenter.AccountDetailPresenter;
import com.ll.llgame.module.exchange.view.widget.VipTipsView;
import com.ll.llgame.utils.NumberFormatter;
import com.ll.llgame.utils.share.ShareDialogFactory;
import com.ll.llgame.utils.share.ShareInfo;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.proto.model.ProductInfo;
import com.proto.model.SaleItemProto;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.storage.FavoriteUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AccountDetailActivity extends BaseActivity implements AccountDetailContract.View2{
    /**
     * Null until the presenter calls showDetail; the share and report methods read it.
     */
    private SaleItemProto.ExchangeGoodsInfo accountInfo;
    private String appName = "";
    private String pkgName = "";
    private AccountDetailContract.Presenter presenter;
    /**
     * Chooses which record request the list makes and whether the unavailable-goods dialog
     * appears; set from the jump source in initData.
     */
    private boolean isNormalEntry = true;
    /**
     * Inflated once on first use and then re-added to the root view each time the notice is shown.
     */
    private View buyersNoticeView;
    private com.chad.library.a.a.d.a_2 vipTipsAdapter = null;
    private FrameLayout vipTipsContent = null;
    private BottomSheetDialog vipTipsDialog;

    @BindView(R.id.account_detail_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.account_detail_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_account_detail_service_qq)
    TextView mServiceQQBtn;
    @BindView(R.id.tv_account_detail_bottom_button)
    TextView mBuyBtn;
    @BindView(R.id.account_detail_bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.account_detail_root_view)
    FrameLayout mRootView;
    @BindView(R.id.account_detail_guide_layout)
    LinearLayout mGuideLayout;
    @BindView(R.id.account_detail_download_btn)
    DownloadProgressBar mDownloadBtn;

    private Unbinder unbinder;
    private AccountDetailAdapter accountAdapter;
    /**
     * Taken from the intent; it is 0 when the extra is absent.
     */
    private long orderNumber;
    /**
     * Built lazily by initShareInfo and cached, so it keeps the share text from the first build.
     */
    private ShareInfo shareDialogHelper;
    /**
     * Maps share outcomes to reports: a success sends a success event, a finished share sends a
     * click event, and a failure is ignored.
     */
    private ShareDialogFactory.ShareResultCallback shareListener = new ShareDialogFactory.ShareResultCallback() {
        @Override
        public void onShareSuccess(int channel) {
            reportShareSuccess(channel);
        }

        @Override
        public void onShareFinished(int channel) {
            reportShareClick(channel);
        }

        @Override
        public void onShareFailed(int channel) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        // Binding must come before initView, which uses the bound views at once.
        unbinder = ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        initView();
        // initData must run before initListener, because initListener attaches a click handler to
        // accountAdapter, which initData creates.
        initData();
        initListener();
    }

    private void initView() {
        mTitleBar.setTitle(R.string.account_detail_title_text);
        mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleBar.setRightImgOneRes(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The download button is hidden when either switch is on; otherwise it is shown in its
        // large form with 17 text size.
        if (CloudSwitchManager.isCloseDownload || CloudSwitchManager.isExchangeVersion) {
            mDownloadBtn.setVisibility(View.GONE);
        } else {
            mDownloadBtn.setVisibility(View.VISIBLE);
            mDownloadBtn.setIsLargeBtn(true);
            mDownloadBtn.setButtonTextSize(17);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        orderNumber = intent.getLongExtra("INTENT_KEY_ORDER_NUMBER", 0);
        // Missing extras fall back to jump source 1 and to showing the counter offer and share
        // options.
        int jumpFrom = intent.getIntExtra("INTENT_KEY_JUMP_FROM", 1);
        boolean showCounter = intent.getBooleanExtra("INTENT_KEY_SHOW_COUNTER_OFFER", true);
        boolean showShare = intent.getBooleanExtra("INTENT_KEY_SHOW_SHARE", true);
        if (!showShare) {
            mTitleBar.hideRightImgOne();
        }

        // Source 1 shows the bottom bar and source 2 hides it. Any other value leaves
        // isNormalEntry at true and the bar as the layout set it.
        switch (jumpFrom) {
            case 1:
                isNormalEntry = true;
                setPageState(View.VISIBLE);
                break;
            case 2:
                isNormalEntry = false;
                setPageState(View.GONE);
                break;
            default:
                break;
        }

        // The presenter is created and attached before the adapter, because the adapter's load
        // callback calls it.
        presenter = new AccountDetailPresenter(showCounter, jumpFrom, showShare);
        presenter.attachView(this);

        accountAdapter = new AccountDetailAdapter();
        com.chad.library.a.a.d.b_2 config = new com.chad.library.a.a.d.b_2();
        config.a(this);
        accountAdapter.a(config);

        accountAdapter.c(false);
        accountAdapter.b(false);
        // The load callback ignores page and pageSize and always asks the presenter for the
        // records of this one order, passing the entry type and the callback.
        accountAdapter.a(new com.chad.library.a.a.f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int page, int pageSize, com.chad.library.a.a.e<com.chad.library.a.a.c.c_2> callback) {
                presenter.loadRecords(isNormalEntry, orderNumber, callback);
            }
        });

        mRecyclerView.setAdapter(accountAdapter);
    }

    private void initShareInfo() {
        // It needs accountInfo to be set. The params are built only once, so a later showDetail
        // does not change the shared title, price or link.
        if (shareDialogHelper == null) {
            String shareTitle = getString(R.string.exchange_account_share_title,
                    accountInfo.getSoftData().getBase().getAppName());
            String shareUrl = accountInfo.getShareInfo().getShareUrl();
            // The price is formatted with 2 passed as the second argument, and the text is
            // combined with the goods title into the share content string.
            String shareContent = getString(R.string.exchange_account_share_content,
                    NumberFormatter.formatPrice(accountInfo.getPrice(), 2), accountInfo.getTitle());
            String iconUrl = accountInfo.getShareInfo().getIconUrl();
            Logger.d("AccountDetailActivity", "shareTitle : " + shareTitle);
            Logger.d("AccountDetailActivity", "shareUrl : " + shareUrl);
            Logger.d("AccountDetailActivity", "shareContent : " + shareContent);
            Logger.d("AccountDetailActivity", "iconUrl : " + iconUrl);
            shareDialogHelper = ShareDialogFactory.createShareParams(shareTitle, shareUrl, iconUrl,
                    shareContent, ShareDialogFactory.wrapListener(shareListener));
        }
    }

    private void showShareDialog() {
        // Before showDetail has run there is nothing to share, so a toast is shown and no dialog
        // opens.
        if (accountInfo == null) {
            ToastUtil.showAppToastShort("参数有误，分享失败");
            return;
        }
        initShareInfo();
        DataReport.getInstance().newEvent().addParam("page", "账号交易").addParam("sourceName", accountInfo.getTitle()).report(1700);
        ShareDialogFactory.showShareDialog(this, shareDialogHelper).show();
    }

    private void reportShareSuccess(int channel) {
        String source = ShareDialogFactory.getChannelName(channel);
        DataReport.getInstance().newEvent().addParam("page", "账号交易").addParam("sourceName", accountInfo.getTitle())
                .addParam("channelName", source).report(1723);
    }

    private void reportShareClick(int channel) {
        String source = ShareDialogFactory.getChannelName(channel);
        DataReport.getInstance().newEvent().addParam("page", "账号交易").addParam("sourceName", accountInfo.getTitle())
                .addParam("channelName", source).report(1701);
    }

    private void initListener() {
        mServiceQQBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewJumpManager.contactQq(UserInfoManager.getCustomServiceUrl(), UserInfoManager.getCustomServiceType());
                DataReport.getInstance().newEvent().report(2910);
            }
        });
        // A logged-in user with a network connection goes to the buyers notice check. With no
        // network only a toast appears, and a logged-out user is sent to login. The click is
        // reported in all three cases.
        mBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getUserInfo().isLogined()) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        checkBuyersNotice();
                    } else {
                        ToastUtil.showAppToastShort(getString(R.string.load_no_net));
                    }
                } else {
                    login();
                }
                DataReport.getInstance().newEvent()
                        .addParam("appName", appName).report(2911);
            }
        });
        accountAdapter.a(new com.chad.library.a.a.c_2.a_2() {
            @Override
            public void a(com.chad.library.a.a.c_2 adapter, View view, int position) {
                // Only taps on the top view of an item are handled. In the exchange version they
                // do nothing, and otherwise the node's product, if it has one, opens its game
                // detail page.
                if (view.getId() == R.id.account_detail_top_view) {
                    if (CloudSwitchManager.isExchangeVersion) {
                        return;
                    }
                    OrderNode node = (OrderNode)adapter.j().get(position);
                    if (node.getProduct() != null) {
                        ViewJumpManager.openGameDetail(AccountDetailActivity.this, node.getProduct().getBase().getAppName(), node.getProduct().getBase().getPackageName(), node.getProduct().getId());
                        DataReport.getInstance().newEvent().addParam("appName", appName).addParam("pkgName", pkgName)
                                .report(2949);
                    }
                }
            }
        });
        mDownloadBtn.setClickCallback(new DownloadProgressBar.DownloadClickCallback() {
            @Override
            public void onButtonState(int msgStat) {
                // Only button state 2002 is reported, with the app and package names that
                // showDetail filled in.
                if (msgStat == 2002) {
                    DataReport.getInstance().newEvent().addParam("appName", appName)
                            .addParam("pkgName", pkgName)
                            .report(2948);
                }
            }
        });
    }

    private void checkBuyersNotice() {
        // the buyers notice is shown until the user ticks "no more" for this uin
        if (FavoriteUtils.getBoolean("KEY_IS_SHOW_BUYERS_NOTICE_DIALOG" + UserInfoManager.getUserInfo().getUin(), true)) {
            showBuyersNotice();
        } else {
            presenter.loadAccount(orderNumber);
        }
    }

    private void login() {
        UserCenterEngine.getInstance().login(this, new LoginCallback() {
            @Override
            public void onResult(int stat) {
                if (stat == 0) {
                    checkBuyersNotice();
                }
            }
        });
    }

    private void showGoodsUnavailableDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setShowTitle(true);
        dialog.setSingleButton(true);
        dialog.setTitle(getString(R.string.tips));
        dialog.setPositiveText("我知道了");
        dialog.setContent((CharSequence) "当前商品已下架或被锁定，去了解一下其它商品吧");
        // The dialog cannot be dismissed by cancelling, so the user must press the single button.
        // That closes this page and posts a SectionItem event on the event bus.
        dialog.setCancelable(false);
        dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                if (appName != null) {
                    dialog.dismiss();
                    finish();
                    EventBus.getDefault().post(new CommonData.SectionItem());
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {

            }
        });
        DialogHelper.showDialog(this, dialog);
    }

    @Override
    public void showAccount(SaleItemProto.BuyItemData buyItemData) {
        ViewJumpManager.openPayAccount(buyItemData);
    }

    @Override
    public void showNotice(String msg, int ret) {
        // 1012 / 1013: the goods is off the shelf or locked
        if (ret == 1012 || ret == 1013) {
            // When the page was not opened as a normal entry, these two codes show nothing. Any
            // other code shows the message, or a default string resource when the message is
            // empty.
            if (isNormalEntry) {
                showGoodsUnavailableDialog();
            }
        } else {
            if (!TextUtils.isEmpty(msg)){
                ToastUtil.showAppToastShort(msg);
            } else {
                ToastUtil.showAppToastResId(R.string.gp_game_no_net);
            }
        }
    }

    @Override
    public void setPageState(int visible) {
        // Takes a View visibility constant and applies it to the bottom buy bar only.
        mBottomLayout.setVisibility(visible);
    }

    @Override
    public void showDetail(SaleItemProto.ExchangeGoodsInfo exchangeGoodsInfo) {
        // Stores the goods and binds the download button to its soft data. The app and package
        // names are updated only when the soft data and its base are present, and they keep their
        // earlier values otherwise.
        accountInfo = exchangeGoodsInfo;
        if (mDownloadBtn != null && accountInfo != null) {
            mDownloadBtn.bind(accountInfo.getSoftData());
        }
        if (accountInfo != null && accountInfo.getSoftData() != null && accountInfo.getSoftData().getBase() != null) {
            appName = accountInfo.getSoftData().getBase().getAppName();
            pkgName = accountInfo.getSoftData().getBase().getPackageName();
        }
    }

    @Override
    public void showResult(JSONObject obj) {
        // A result object fills the tips sheet; hideLoading passes null, which puts the sheet into
        // failure state 3 instead.
        showVipTipsDialog(obj);
    }

    @Override
    public void hideLoading() {
        showVipTipsDialog((JSONObject)null);
    }

    @Override
    public void showGuide() {
        // Two-step guide. The first button swaps the layout's content for the second guide page,
        // which is clickable so taps don't reach the views underneath. The second button hides the
        // guide and saves a flag under the guide key.
        if (mGuideLayout != null) {
            mGuideLayout.setVisibility(View.VISIBLE);

            ImageView button = mGuideLayout.findViewById(R.id.account_detail_guide1_btn);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View guideView2 = LayoutInflater.from(AccountDetailActivity.this).inflate(R.layout.guide_account_detail_2, null);
                    if (guideView2 != null) {
                        guideView2.setClickable(true);
                        ((ImageView)guideView2.findViewById(R.id.account_detail_guide2_btn)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mGuideLayout.setVisibility(View.GONE);
                                FavoriteUtils.putBoolean("KEY_OF_HAS_SHOW_GUIDE_ACCOUNT_DETAIL", true);
                            }
                        });
                        mGuideLayout.removeAllViews();
                        FrameLayout.LayoutParams content = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                        );
                        content.gravity = Gravity.CENTER;
                        mGuideLayout.addView(guideView2, content);
                    }
                }
            });
        }
    }

    @Override
    public void showState(int channel) {
        // Shares straight to the given channel with no chooser dialog, using the same cached
        // params as the share dialog.
        initShareInfo();
        ShareDialogFactory.doShare(this, shareDialogHelper, channel, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and the event bus unregistered here so that neither calls into
        // this activity after it is destroyed.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void showBuyersNotice() {
        if (buyersNoticeView == null) {
            buyersNoticeView = LayoutInflater.from(this).inflate(R.layout.buyers_notice, null);
        }
        // Listeners are set again each time the notice is shown, and they capture the reused view
        // and its checkbox.
        final CheckBox noMoreCheck = buyersNoticeView.findViewById(R.id.buyers_notice_no_more_check_box);
        TextView cancel = buyersNoticeView.findViewById(R.id.buyers_notice_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the tick before removing the overlay, so the next showing of the
                // reused view starts unticked.
                noMoreCheck.setChecked(false);
                mRootView.removeView(buyersNoticeView);

                DataReport.getInstance().newEvent().report(2913);
            }
        });
        TextView agree = buyersNoticeView.findViewById(R.id.buyers_notice_agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing continues the purchase at once. The saved flag is written on each
                // agree: a ticked box stores false to stop later notices, and an unticked box
                // stores true.
                mRootView.removeView(buyersNoticeView);
                presenter.loadAccount(orderNumber);
                if (noMoreCheck.isChecked()) {
                    FavoriteUtils.putBoolean("KEY_IS_SHOW_BUYERS_NOTICE_DIALOG" + UserInfoManager.getUserInfo().getUin(), false);

                    DataReport.getInstance().newEvent().report(2914);
                } else {
                    FavoriteUtils.putBoolean("KEY_IS_SHOW_BUYERS_NOTICE_DIALOG" + UserInfoManager.getUserInfo().getUin(), true);
                }

                DataReport.getInstance().newEvent().report(2912);
            }
        });

        // For this product type the notice's VIP section is hidden.
        if (com.ll.llgame.config.AppConfig.productType == ProductInfo.ProductType.PI_XXAppStore) {
            View vipLayout = buyersNoticeView.findViewById(R.id.buyers_notice_vip_layout);
            if (vipLayout != null) {
                vipLayout.setVisibility(View.GONE);
            }
        }

        LinearLayout.LayoutParams bottomLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Added on top of the root view with match-parent size, so it covers the page;
        // onBackPressed blocks back while it is shown.
        mRootView.addView(buyersNoticeView, bottomLp);
    }

    private void showVipTipsDialog(JSONObject obj) {
        // The sheet and its adapter are built on the first call only and reused after that.
        if (vipTipsDialog == null) {
            vipTipsDialog = new BottomSheetDialog(this);
            vipTipsDialog.setContentView(R.layout.bottom_dialog_vip_tips);
            if (vipTipsDialog.getWindow() != null) {
                View bottomView = vipTipsDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                bottomView.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog);
            }

            vipTipsContent = vipTipsDialog.findViewById(R.id.vip_tips_content);
            View tempContentView = vipTipsDialog.findViewById(R.id.vip_tips_layout);
            if (tempContentView != null) {
                // Minimum height is 60% of the screen height, for example 1920 px gives 1152 px.
                tempContentView.setMinimumHeight((int) (ScreenUtils.getScreenHeight() * 0.6));
            }
            vipTipsAdapter = new com.chad.library.a.a.d.a_2();
            vipTipsAdapter.a((ViewGroup)vipTipsDialog.findViewById(R.id.vip_tips_layout), vipTipsContent);
            vipTipsAdapter.a(1);
            vipTipsAdapter.a(new com.chad.library.a.a.d.b_2.a_2() {
                @Override
                public void a(int status) {
                    // states 3 and 4 request the tips again
                    if (status == 3 || status == 4) {
                        // The state is set to 1 before the detail is reloaded, the same value used
                        // when the sheet was built.
                        vipTipsAdapter.a(1);
                        if (presenter != null) {
                            presenter.loadDetail();
                        }
                    }
                }
            });

            ImageView close = vipTipsDialog.findViewById(R.id.vip_tips_close);
            if (close != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vipTipsDialog.dismiss();
                    }
                });
            }
        }

        if (vipTipsContent != null) {
            // Old content is removed on every call, so repeated results replace each other and do
            // not stack.
            vipTipsContent.removeAllViews();
            if (vipTipsAdapter != null) {
                vipTipsAdapter.a();
            }

            if (obj != null) {
                VipTipsView vipTipsView = new VipTipsView(this);
                vipTipsView.setVipTipsJson(obj);
                vipTipsContent.addView(vipTipsView);
            } else {
                if (vipTipsAdapter != null) {
                    vipTipsAdapter.a(3);
                }
            }
        }

        // Showing only when hidden lets later calls refresh an already open sheet.
        if (!vipTipsDialog.isShowing()) {
            vipTipsDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // the buyers notice must be answered with one of its buttons
        if (buyersNoticeView != null && buyersNoticeView.isShown()) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickVipTipsEvent(CommonData.RankItem event){
        if (presenter != null) {
            presenter.loadDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommitCounterOfferEvent(CommonData.TimeRange event) {
        // A null event is ignored; otherwise its start and end times go to the presenter's page
        // load.
        if (event == null) {
            return;
        }
        if (presenter != null) {
            presenter.loadAccountPage(event.getStartTime(), event.getEndTime());
        }
    }
}
