/*
 * Shows one gift's details, found by the gift id and optional gift code from the launching intent.
 * onCreate finds the views, reads the intent, builds the state view, sets up the title bar and
 * then requests the gift. A good reply fills every view through showGiftDetail; a failure sets
 * state 3 or 4, and the status listener requests again on either value. For gifts whose type is
 * not 1 it may request the game's download data and then show the download bar. It registers as a
 * user state listener, requests again on every state change and unregisters in onDestroy.
 */
package com.ll.llgame.module.gift.view.activity;

import com.proto.model.Cmd1519Proto;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proto.model.Cmd2001Proto;
import com.proto.model.GameDetailProto;
import com.proto.model.GameProto;
import com.proto.model.GiftProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.chad.library.a.a.d.a_2;
import com.chad.library.a.a.d.b_2;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.module.game_detail.request.GameDetailRequests;
import com.ll.llgame.module.gift.view.widget.GameGiftButton;
import com.ll.llgame.module.gift.view.widget.GiftCodeTextView;
import com.ll.llgame.module.gift.view.widget.GiftPercentTextView;
import com.ll.llgame.module.gift.view.widget.GiftRemainProgressBar;
import com.ll.llgame.repository.GameGiftRequest;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.garrofen.utils.DateUtil;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

/**
 * 礼包详情
 *
 */
public class GiftDetailActivity extends BaseActivity implements UserStateListener {
    /**
     * View references filled once by findViews. The other methods use them without null checks,
     * apart from the downloadBar check under the cloud switch.
     */
    private LinearLayout rootLayout;
    private GPGameTitleBar titleBar;
    private CommonImageView iconView;
    private TextView titleView;
    private GiftCodeTextView codeView;
    private GiftRemainProgressBar remainProgressBar;
    private GiftPercentTextView percentView;
    private GameGiftButton giftButton;
    private TextView getTimeLimitView;
    private TextView useTimeLimitView;
    private TextView howToUseView;
    private TextView contentView;
    private DownloadProgressBar downloadBar;
    private TextView typeView;
    private TextView conditionTitleView;
    private TextView conditionContentView;

    /**
     * Built in initData over rootLayout. Each request first calls a(1), and the failure paths call
     * a(3) or a(4).
     */
    private a_2 stateView;

    /**
     * Read from the intent in initData, with -1 when the extra is missing.
     */
    private long giftId;
    /**
     * Stays empty unless the intent carries the code extra. It is sent with the id on every detail
     * request.
     */
    private String giftCode = "";
    /**
     * First gift of the last good detail reply; showGiftDetail runs only after it has been set.
     */
    private GiftProto.GiftMessage gift;
    /**
     * Download data for the gift's game, stored by the game info request. A later showGiftDetail
     * binds it without asking again.
     */
    private GameProto.GameSoftData downloadInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must come first because initData passes rootLayout to the state view. initData
        // must come before setupStatusListener and requestGiftDetail, since both use stateView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gp_game_activity_gift_detail);
        findViews();
        initData();
        initTitleBar();
        setupStatusListener();
        requestGiftDetail();

        // Registered after the first request and removed again in onDestroy.
        UserCenterEngine.getInstance().addUserStateListener(this);
    }

    private void setupStatusListener() {
        stateView.a(new b_2.a_2() {
            @Override
            public void a(int i) {
                // Requests again only for 3 or 4, the same values the failure paths pass to
                // stateView.a.
                if (i == 3 || i == 4) {
                    requestGiftDetail();
                }
            }
        });
    }

    private void requestGiftDetail() {
        // Set before every request: the first one, retries and user state changes.
        stateView.a(1);
        boolean fetchResult = GameGiftRequest.fetchGiftByName(giftId, giftCode,
                new CancelableRequest(
                        new HttpCallback() {
                            @Override
                            public void onSuccess(AsyncResult result) {
                                // Cleared before the reply is checked. A reply that fails the
                                // checks goes to onFailure, which sets the state again.
                                stateView.a();
                                Cmd1519Proto.Response giftResponse =
                                        (Cmd1519Proto.Response) result.data;
                                // A reply is accepted only if it is present, its result is 0 and
                                // its detail list holds at least one gift. Only the first gift is
                                // shown; a list of three shows index 0.
                                if (giftResponse != null && giftResponse.getResult() == 0) {
                                    GiftProto.GiftDetailList giftDetailList =
                                            giftResponse.getGiftDetail();
                                    if (giftDetailList.getGiftsList() != null &&
                                            giftDetailList.getGiftsCount() > 0) {
                                        gift = giftDetailList.getGifts(0);
                                        showGiftDetail();
                                    } else {
                                        // onFailure is called directly with the same result, so
                                        // any message in the reply is shown as a toast.
                                        onFailure(result);
                                    }
                                } else {
                                    onFailure(result);
                                }
                            }

                            @Override
                            public void onFailure(AsyncResult result) {
                                // State 4 is set first. If the reply has a message, it is shown as
                                // a toast and the method returns, leaving 4; otherwise the state
                                // becomes 3.
                                stateView.a(4);
                                Cmd1519Proto.Response response =
                                        (Cmd1519Proto.Response) result.data;
                                if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                                    ToastUtil.showAppToastShort(response.getMsg());
                                    return;
                                }
                                stateView.a(3);
                            }

                            @Override
                            public void onProgress(int i, int i1) {

                            }

                        }, this));
        // A false return from fetchGiftByName is handled here by setting state 3, with no toast.
        if (!fetchResult) {
            stateView.a(3);
        }
    }

    private void initData() {
        // -1 is the default, so it marks a missing id.
        giftId = getIntent().getLongExtra(
                "INTENT_KEY_OF_GIFT_DETAIL_DATA_GIFT_ID", -1);
        // 无法获取giftId, 进入这个页面无意义
        if (giftId == -1) {
            Logger.log("GiftDetailActivity", "GiftId没有传过来");
            finish();
        }

        // The code extra is optional; without it giftCode keeps its empty default.
        if (getIntent().hasExtra("INTENT_KEY_OF_GIFT_DETAIL_DATA_GIFT_CODE")) {
            giftCode = getIntent().getStringExtra(
                    "INTENT_KEY_OF_GIFT_DETAIL_DATA_GIFT_CODE");
        }
        stateView = new a_2();
        // Needs rootLayout, which findViews has already filled.
        stateView.a(rootLayout, R.id.layout_gift_detail_content);
    }

    private void initTitleBar() {
        titleBar.setTitle(R.string.gp_game_gift_detail);
        titleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightTextStr("我的礼包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewJumpManager.openMyGift((Context) GiftDetailActivity.this);
            }
        });

        // If a game detail activity is already on the stack, the download bar is told not to jump
        // to detail.
        if (ActivityStack.hasGameDetailActivity()) {
            downloadBar.setIsJumpToDetail(false);
        } else {
            downloadBar.setIsJumpToDetail(true);
        }

        downloadBar.setIsLargeBtn(true);
        downloadBar.setButtonTextSize(17);
    }

    private void showGiftDetail() {
        titleView.setText(gift.getTitle());

        // The load callback replaces the image with BitmapProcessor's output for the gift's icon
        // type. A null bitmap returns early and changes nothing.
        if (gift.getIcon() != null) {
            iconView.load(gift.getIcon().getUrl(), DefaultIcon.getDefaultIconDrawable(),
                    new ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            if (bitmap == null) {
                                return;
                            }

                            iconView.setImageBitmap(
                                    BitmapProcessor.processBitmap(
                                            gift.getIconType(), bitmap));
                        }
                    });
        }

        // downloadInfo starts as null and is set only by the game info request below. So this
        // listener is attached only when showGiftDetail runs again after that request succeeded,
        // for example after a user state change.
        if (downloadInfo != null) {
            giftButton.setClickInstallListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showAppToastShort("正在下载");
                }
            });
        }

        // Each gift widget gets the whole message.
        giftButton.setGiftInfo(gift);
        remainProgressBar.setGiftInfo(gift);
        percentView.setGiftInfo(gift);
        codeView.setGiftInfo(gift);
        howToUseView.setText(gift.getHowToUse());
        contentView.setText(gift.getContent());

        // The receive and use windows are time values in seconds, cast to int and formatted as
        // "begin至end" in the short Chinese date-time format.
        getTimeLimitView
                .setText(String.format
                        ("%s至%s", DateUtil.formatSeconds(DateUtil.CHINESE_DATETIME_SHORT_FORMAT,
                                        (int) gift.getReceiveBeginTime()),
                                DateUtil.formatSeconds(DateUtil.CHINESE_DATETIME_SHORT_FORMAT,
                                        (int) gift.getReceiveEndTime())));
        useTimeLimitView
                .setText(String.format
                        ("%s至%s", DateUtil.formatSeconds(
                                        DateUtil.CHINESE_DATETIME_SHORT_FORMAT,
                                        (int) gift.getUseBeginTime()),
                                DateUtil.formatSeconds(DateUtil.CHINESE_DATETIME_SHORT_FORMAT, (int)
                                        gift.getUseEndTime())));

        // Type 2 is labelled as a recharge gift (充值礼包); every other type is labelled as a normal
        // gift (普通礼包).
        typeView.setText(gift.getGiftType() == 2 ? "充值礼包" : "普通礼包");
        // The condition title and text are shown together or hidden together, depending on whether
        // the condition is empty.
        if (!TextUtils.isEmpty(gift.getCondition())) {
            conditionTitleView.setVisibility(View.VISIBLE);
            conditionContentView.setVisibility(View.VISIBLE);
            conditionContentView.setText(gift.getCondition());
        } else {
            conditionTitleView.setVisibility(View.GONE);
            conditionContentView.setVisibility(View.GONE);
        }

        // When the cloud switch turns downloads off, the bar is hidden whatever the gift type.
        if (CloudSwitchManager.isCloseDownload) {
            if (downloadBar != null) {
                downloadBar.setVisibility(View.GONE);
            }
        } else {
            // Type 1 gifts never show the bar. Other types show it bound to stored data, or hide
            // it and request the data.
            if (gift != null && gift.getGiftType() == 1) {
                downloadBar.setVisibility(View.GONE);
            } else {
                downloadBar.setVisibility(View.VISIBLE);
                if (downloadInfo != null) {
                    downloadBar.bind(downloadInfo);
                } else {
                    // Stays hidden until the game info reply supplies data. A failed request
                    // leaves it hidden, because onFailure does nothing.
                    downloadBar.setVisibility(View.GONE);
                    GameDetailRequests.requestGameInfo("", gift.getGameId(), new CancelableRequest(
                            new HttpCallback() {
                                @Override
                                public void onSuccess(AsyncResult result) {
                                    try {
                                        Cmd2001Proto.Response detailResponse
                                                = (Cmd2001Proto.Response)
                                                result.data;
                                        // The bar is shown only for result 0 with at least one
                                        // soft data entry. The first entry is stored in
                                        // downloadInfo and bound.
                                        if (detailResponse.getResult() == 0) {
                                            GameDetailProto.GameSoftDataList softDataList =
                                                    detailResponse.getSoftDataList();
                                            if (softDataList.getSoftDataCount() > 0) {
                                                downloadInfo = softDataList.getSoftData(0);
                                                downloadBar.bind(downloadInfo);
                                                downloadBar.setVisibility(View.VISIBLE);
                                                // giftButton gets the data for direct download only
                                                // when a game detail activity is on the stack.
                                                if (ActivityStack.hasGameDetailActivity()) {
                                                    giftButton.setDownloadDirectly(downloadInfo);
                                                }
                                            } else {
                                                downloadBar.setVisibility(View.GONE);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        downloadBar.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(AsyncResult result) {

                                }

                                @Override
                                public void onProgress(int i, int i1) {

                                }

                            }, this));
                }
            }
        }
    }

    private void findViews() {
        rootLayout = (LinearLayout) findViewById(R.id.gp_game_rl_root);
        titleBar = (GPGameTitleBar) findViewById(R.id.gift_detail_title_bar);
        iconView = (CommonImageView) findViewById(R.id.iv_gift_icon);
        titleView = (TextView) findViewById(R.id.tv_gift_title);
        codeView = (GiftCodeTextView) findViewById(R.id.tv_gift_code);
        remainProgressBar = (GiftRemainProgressBar) findViewById(R.id.gift_detail_progressbar);
        percentView = (GiftPercentTextView) findViewById(R.id.gift_detail_remain_count);
        giftButton = (GameGiftButton) findViewById(R.id.gift_btn);
        downloadBar = (DownloadProgressBar) findViewById(R.id.gift_detail_download_btn);
        getTimeLimitView = (TextView) findViewById(R.id.tv_gift_get_time_limit_value);
        useTimeLimitView = (TextView) findViewById(R.id.tv_gift_use_time_limit_value);
        howToUseView = (TextView) findViewById(R.id.tv_gift_how_to_use_value);
        contentView = (TextView) findViewById(R.id.tv_gift_content_value);
        typeView = (TextView) findViewById(R.id.gift_type);
        conditionTitleView = (TextView) findViewById(R.id.gift_condition_title);
        conditionContentView = (TextView) findViewById(R.id.gift_condition_content);
    }

    /**
     * 用户状态监听
     */
    @Override
    public void onStateChanged(int state) {
        // Every user state change requests the detail again, which first sets the state view to 1.
        requestGiftDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addUserStateListener call in onCreate.
        UserCenterEngine.getInstance().removeUserStateListener(this);
    }
}
