/*
 * Shows the detail of one account-sale order: a list filled through ExchangeDetailPresenter, a top
 * strip with a copyable order number, and a bottom bar with a contact button and a buy button.
 * onCreate binds the views, registers with EventBus, sets up the views, then reads the intent. If
 * the intent carries a serialized buy item, list refreshes go through that item; otherwise they go
 * through the order number string. The presenter reports back through showAccount, showShareType
 * and showUrl, which update orderItem, orderNum and the bottom bar. Buy-button clicks are
 * forwarded to buyButtonAction, which is swapped for each order state and by the countdown event.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.model.SaleItemProto;
import com.proto.model.net.ActivityView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.adapter.AccountDetailInfoAdapter;
import com.ll.llgame.module.exchange.contract.ShareContract;
import com.ll.llgame.module.exchange.node.OrderNode;
import com.ll.llgame.module.exchange.presenter.ExchangeDetailPresenter;
import com.ll.llgame.module.exchange.view.widget.BuyAccountButton;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.garrofen.utils.GiftRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFormDetailActivity extends BaseActivity implements ShareContract.View2 {

    @BindView(R.id.order_form_detail_title_bar)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.order_form_detail_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.order_form_detail_bottom_layout)
    View mBottomView;
    @BindView(R.id.tv_order_form_detail_service_qq)
    TextView mServiceQQBtn;
    @BindView(R.id.tv_order_form_detail_bottom_button)
    BuyAccountButton mBuyBtn;

    @BindView(R.id.order_form_detail_top_order_num)
    TextView mTopOrderNum;
    @BindView(R.id.order_form_detail_top_copy_btn)
    TextView mTopCopyBtn;
    @BindView(R.id.order_form_detail_top_layout)
    LinearLayout mTopLayout;

    /**
     * Current behaviour of the buy button. While null, a click does nothing. It is replaced by
     * updateBuyButton, setupCountDownState and setupFinishedState.
     */
    private BuyAccountButton.ClickCallback buyButtonAction;

    /**
     * Stays null until a buy item is parsed from the intent or delivered by showAccount.
     * setBuyItem ignores null, so a previous value is kept.
     */
    private SaleItemProto.BuyItemData orderItem;

    private AccountDetailInfoAdapter orderAdapter;

    /**
     * Read from the intent and may be null; in that case showUrl later fills it with the first
     * non-empty url.
     */
    private String orderNum;

    private ShareContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_form_detail);
        // Binding fills the @BindView fields, so it has to come before initViews and initData,
        // which use them.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so the bus does not keep delivering countdown
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    private void initViews() {
        mTitleBar.setTitle(R.string.order_detail_title_text);
        mTitleBar.setLeftImgRes(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mTopCopyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderNum comes from the intent, or from showUrl when the activity was opened with
                // a buy item only.
                GiftRouter.copyCode(OrderFormDetailActivity.this, orderNum, getString(R.string.gp_game_copy_code_to_clipboard), false);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Absent extra leaves orderNum null; the copy button then copies null until showUrl sets
        // it.
        orderNum = intent.getStringExtra("INTENT_KEY_ORDER_NUM");
        // The presenter is created and attached before the refresh callbacks below, which call it.
        presenter = new ExchangeDetailPresenter();
        presenter.attachView(this);
        // init adapter
        orderAdapter = new AccountDetailInfoAdapter();
        com.chad.library.a.a.d.b_2 emptyViewConfig = new com.chad.library.a.a.d.b_2();
        emptyViewConfig.a(this);
        orderAdapter.a(emptyViewConfig);
        orderAdapter.c(false);
        orderAdapter.b(false);

        if (intent.hasExtra("INTENT_KEY_BUY_ITEM")) {
            try {
                // On a parse failure the stack trace is printed and setBuyItem is skipped, so
                // orderItem stays null and the button state is not set here.
                SaleItemProto.BuyItemData itemData = SaleItemProto.BuyItemData
                        .parseFrom(intent.getByteArrayExtra("INTENT_KEY_BUY_ITEM"));
                // 初始化界面即刷新底部按钮逻辑
                setBuyItem(itemData);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            // 刷新接口用订单ID
            orderAdapter.a(new f<com.chad.library.a.a.c.c_2>() {
                @Override
                public void a(int pageType, int pageIndex,
                                                      e<com.chad.library.a.a.c.c_2> callback) {
                    // orderItem is read when the refresh runs, not when the callback is made, so a
                    // later item from showAccount is used on later refreshes.
                    presenter.shareAccount(orderItem, callback);
                }
            });
        } else {
            // 刷新接口用订单编号
            orderAdapter.a(new f<com.chad.library.a.a.c.c_2>() {
                @Override
                public void a(int pageType, int pageIndex,
                                                      e<com.chad.library.a.a.c.c_2> callback) {
                    // orderNum is read at refresh time, so after showUrl has filled an empty
                    // orderNum, later refreshes send that url value.
                    presenter.shareUrl(orderNum, callback);
                }
            });
        }

        mRecyclerView.setAdapter(orderAdapter);

        // Must run after orderAdapter is created, because it registers an item-click listener on
        // it.
        bindListeners();
    }

    /**
     * A null item is ignored, leaving both orderItem and the button as they were.
     */
    private void setBuyItem(SaleItemProto.BuyItemData item) {
        if (item != null) {
            orderItem = item;
            updateBuyButton();
        }
    }

    private void updateBuyButton() {
        // State 1 sets button state 2 with no action; state 2 starts the countdown; states 0, 3
        // and 4 use the finished setup. Any other value leaves the button and buyButtonAction
        // unchanged.
        switch (orderItem.getState()) {
            case 1:
                mBuyBtn.setBtnState(2);
                // Only the current action is cleared. The forwarding listener from bindListeners
                // stays bound for later states.
                buyButtonAction = null;
                break;
            case 2:
                setupCountDownState();
                break;
            case 0:
            case 3:
            case 4:
                setupFinishedState();
                break;
        }
    }

    private void setupCountDownState() {
        // Multiplying by 1000L makes the product a long, so a large value cannot overflow int (for
        // example 60 becomes 60000).
        mBuyBtn.setExpireTime(orderItem.getExpireTime() * 1000L);
        mBuyBtn.setBtnState(1);
        // The action opens the pay screen with orderItem as it is at click time.
        buyButtonAction = new BuyAccountButton.ClickCallback() {
            @Override
            public void onBuyClick() {
                ViewJumpManager.openPayAccount(orderItem);
            }
        };
    }

    /**
     * Reached from updateBuyButton and from the countdown event, which can arrive before any item
     * is set.
     */
    private void setupFinishedState() {
        mBuyBtn.setBtnState(4);
        buyButtonAction = new BuyAccountButton.ClickCallback() {
            @Override
            public void onBuyClick() {
                // Needed because the countdown event can install this action while orderItem is
                // still null.
                if (orderItem != null) {
                    ViewJumpManager.openAccountSale(orderItem.getSaleInfo().getProduct().getId());
                }
            }
        };
    }

    private void bindListeners() {
        mServiceQQBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewJumpManager.contactQq(UserInfoManager.getCustomServiceUrl(), UserInfoManager.getCustomServiceType());
            }
        });

        // Set once; later state changes only swap buyButtonAction, so this forwarder never needs
        // rebinding.
        mBuyBtn.setClickCallback(new BuyAccountButton.ClickCallback() {
            @Override
            public void onBuyClick() {
                if (buyButtonAction != null) {
                    buyButtonAction.onBuyClick();
                }
            }
        });

        orderAdapter.a(new com.chad.library.a.a.c_2.a_2() {
            @Override
            public void a(com.chad.library.a.a.c_2 adapter, View view, int position) {
                // Only clicks on account_detail_top_view are handled; clicks on other child views
                // fall through.
                switch (view.getId()) {
                    case R.id.account_detail_top_view:
                        // Cast without a check, so the entry at this position must be an
                        // OrderNode. A node with no product skips the jump.
                        OrderNode orderNode = (OrderNode) adapter.j().get(position);
                        if (orderNode.getProduct() != null) {
                            ViewJumpManager.openGameDetail(OrderFormDetailActivity.this,
                                    orderNode.getProduct().getBase().getAppName(),
                                    orderNode.getProduct().getBase().getPackageName(),
                                    orderNode.getProduct().getId());
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches onCreate, so no countdown event calls setupFinishedState
        // after destroy.
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        mBuyBtn.cancelCountDown();
    }

    @Override
    public void showAccount(SaleItemProto.BuyItemData data) {
        // A null data leaves orderItem and the button unchanged, but the adapter call below still
        // runs.
        setBuyItem(data);
        orderAdapter.q();
    }

    @Override
    public void showShareType(int type) {
        // Only VISIBLE and GONE are applied; INVISIBLE or any other value is ignored.
        if (type == View.VISIBLE || type == View.GONE) {
            mBottomView.setVisibility(type);
        }
    }

    @Override
    public void showUrl(String url) {
        // A null or empty url changes nothing, so the top strip keeps its previous visibility.
        if (!TextUtils.isEmpty(url)) {
            mTopLayout.setVisibility(View.VISIBLE);
            // Only the first url fills an empty orderNum. For example, with no intent extra, urls
            // "A" then "B" leave orderNum at "A" while the label shows "B".
            if (TextUtils.isEmpty(orderNum)) {
                orderNum = url;
            }
            mTopOrderNum.setText("订单编号：" + url);
        }
    }

    /**
     * Any CommonData.ProductItem posted on the bus switches the button to the finished state,
     * whatever the event holds. Delivery is on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountDownTimeEvent(CommonData.ProductItem event) {
        setupFinishedState();
    }

    @Override
    public ActivityView getRequestHelper() {
        return this;
    }
}
