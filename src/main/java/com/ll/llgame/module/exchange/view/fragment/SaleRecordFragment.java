/*
 * Shows the user's own sale listings and lets them reprice, take down, or review counter-offers on
 * each item. The adapter's paged loads call the presenter, which reports back through the View2
 * callbacks. Row clicks open a price dialog, a take-down confirmation, or a bottom-sheet
 * counter-offer list. The bottom sheet and its title, description and action views are built once
 * and then reused on later calls. The account that the presenter reports through showAccount is
 * kept in currentGoods, and the sheet's reprice button and the expired-offer check both read it.
 */
package com.ll.llgame.module.exchange.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.exchange.adapter.CounterOfferAdapter;
import com.ll.llgame.module.exchange.contract.RecycleContract;
import com.ll.llgame.module.exchange.node.VideoNode;
import com.ll.llgame.module.exchange.presenter.SaleManagePresenter;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.SaleItemProto;
import com.proto.model.net.ActivityView;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ArithUtil;
import com.garrofen.utils.InputFilterUtils;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;

import java.math.BigDecimal;

public class SaleRecordFragment extends BaseExchangeRecordFragment implements RecycleContract.View2 {

    /**
     * Set only in initPresenter, so initPresenter must run before any adapter load or dialog
     * button that calls the presenter.
     */
    private RecycleContract.Presenter presenter;
    /**
     * Passed to every main-list load; it starts as the fragment argument and is reset to zero once
     * the counter-offer sheet first opens.
     */
    private long counterOfferListId = 0L;

    /**
     * 初始化presenter
     */
    @Override
    protected void initPresenter() {
        this.presenter = new SaleManagePresenter();
        // Attaching here lets the presenter call back into showLoading, showTab, showEmpty and the
        // other View2 methods.
        this.presenter.attachView(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Without arguments the id stays zero and loads still run with it.
        if (getArguments() != null) {
            counterOfferListId = getArguments().getLong("COUNTER_OFFER_LIST_ID");
        }
        // The adapter calls this for each page; the presenter fills the callback, so the list
        // never fetches data itself.
        adapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int page, int pageSize, e<com.chad.library.a.a.c.c_2> callback) {
                presenter.recycle(counterOfferListId, page, pageSize, callback);
            }
        });
    }

    /**
     * 初始化回调监听
     */
    @Override
    protected void initListeners() {
        adapter.a(new com.chad.library.a.a.c_2.a_2() {
            @Override
            public void a(com.chad.library.a.a.c_2 adapter, View view, int position) {
                // The node is read from the adapter's current data by position, so the position
                // must match what is on screen.
                VideoNode videoNode = (VideoNode) adapter.j().get(position);
                switch (view.getId()) {
                    case R.id.record_item_btn_change_price:
                        // 改价
                        showChangePriceDialog(videoNode);
                        // 上报
                        DataReport.getInstance().newEvent().addParam("goodsId", String.valueOf(videoNode
                                .getVideo().getGoodsId())).report(2945);
                        break;
                    case R.id.record_item_btn_cancel:
                        // 下架
                        showCancelSaleDialog(videoNode);
                        break;
                    case R.id.record_item_counter_offer_text:
                    case R.id.record_item_counter_offer_next:
                        // The counter-offer sheet is keyed by the goods id, not by the row
                        // position.
                        showCountdown(videoNode.getVideo().getGoodsId());
                        break;
                    default:
                        break;
                }
            }
        });

        // Whole-row clicks open the account detail; the button clicks above are handled by the
        // child listener.
        adapter.a(new com.chad.library.a.a.c_2.b_2() {
            @Override
            public void a(com.chad.library.a.a.c_2 adapter, View view, int position) {
                // Statuses 1, 2 and 5 open the detail page with clicks turned off; every other
                // status opens it fully clickable.
                VideoNode videoNode = (VideoNode) adapter.j().get(position);
                // 查看出售帐号
                boolean disableClick = videoNode.getVideo().getStatus() == 1
                        || videoNode.getVideo().getStatus() == 2 ||
                        videoNode.getVideo().getStatus() == 5;
                // The detail page is opened with the game's goods id, which is read from a
                // different field than the goods id used for the counter-offer sheet.
                ViewJumpManager.openAccountDetailWithOptions(videoNode
                        .getVideo().getGame().getGoodsId(), 2, false, disableClick);
                // 上报
                DataReport.getInstance().newEvent().report(2928);
            }
        });
    }

    @Override
    protected void setTopViews(TextView topTextView, TextView rightTextView) {
        // Either view may be absent, so each is set only when present.
        if (topTextView != null) {
            topTextView.setText(getString(R.string.exchange_record_sale_top_tip));
        }

        if (rightTextView != null) {
            rightTextView.setText(getString(R.string.exchange_record_sale_top_btn));
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the configured web page with an empty title.
                    ViewJumpManager.openWebView(getContext(), "", config.WebUrls.SALE_TOP_BUTTON_URL);
                }
            });
        }
        // 设置tab的显示
        showTab(0);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.sale_list_no_data);
    }

    /**
     * 显示改价dialog
     */
    private void showChangePriceDialog(final VideoNode videoNode) {
        // The dialog body is a custom layout, so the standard title is hidden and the layout's own
        // title view is filled in instead.
        CommonDialog dialog = new CommonDialog();
        dialog.setShowTitle(false);
        LinearLayout viewDialog = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_text_layout, null);
        final EditText editText = viewDialog.findViewById(R.id.input_text_dialog_view_edt);
        final TextView intputErr = viewDialog.findViewById(R.id.input_text_dialog_view_tv);
        intputErr.setText(getString(R.string.sale_list_change_price_err));
        intputErr.setVisibility(View.GONE);
        editText.setHint(getString(R.string.sale_list_change_price_hint));
        ((TextView) viewDialog.findViewById(R.id.input_text_dialog_view_title))
                .setText(getString(R.string.sale_list_change_price_title));
        // The filters allow at most two decimal places and six integer digits, so the largest
        // value accepted is 999999.99.
        editText.setFilters(new InputFilter[]{new InputFilterUtils.DecimalFilter().setDecimalDigits(2),
                new InputFilterUtils.IntegerFilter().setIntegerDigits(6)});
        // Only onTextChanged does any work; the error line is re-checked on every edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or any value below 6 shows the error; for example "5.99" shows it
                // and "6" hides it.
                if (editText.getText().toString().equals("") ||
                        Float.valueOf(editText.getText().toString()) < 6) {
                    intputErr.setVisibility(View.VISIBLE);
                } else {
                    intputErr.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.setUseCustomView(true);
        dialog.setCustomView(viewDialog);
        dialog.positiveText = getString(R.string.sale_list_change_ok);
        dialog.negativeText = getString(R.string.cancel);
        dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                // The same check runs again on confirm, because the user can press the button
                // without ever typing.
                if (editText.getText().toString().equals("") ||
                        Float.valueOf(editText.getText().toString()) < 6) {
                    intputErr.setVisibility(View.VISIBLE);
                } else {
                    intputErr.setVisibility(View.GONE);
                    SaleItemProto.SaleItem goods = videoNode.getVideo();
                    if (goods != null) {
                        // The typed price is multiplied by 100 and truncated to a long, so "12.34"
                        // becomes 1234 and "6" becomes 600; only the game's price changes and the
                        // other fields are copied from the node.
                        goods = goods.toBuilder()
                                .setGame(goods.getGame().toBuilder().setPrice(new BigDecimal(ArithUtil.multiply(editText.getText()
                                        .toString(), "100")).longValue())).build();
                        // The repriced item goes to the presenter; the dialog closes only on this
                        // path, so a rejected input keeps it open.
                        presenter.cancelRecycleAccount(goods);
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });
        DialogHelper.showDialog(getContext(), dialog);
    }

    /**
     * 显示下架弹窗
     */
    private void showCancelSaleDialog(final VideoNode videoNode) {
        // A null node shows nothing.
        if (videoNode != null) {
            CommonDialog dialog = new CommonDialog();
            dialog.setShowTitle(true);
            dialog.setTitle(getString(R.string.tips));
            dialog.setContent(getString(R.string.sale_list_cancel_sale_notice));
            dialog.negativeText = getString(R.string.cancel);
            dialog.positiveText = getString(R.string.ok);
            dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
                @Override
                public void onPositiveClick(Dialog dialog, Context context) {
                    dialog.dismiss();
                    // The item is sent with status 5; the dialog is already dismissed before the
                    // presenter call.
                    SaleItemProto.SaleItem goods = videoNode.getVideo().toBuilder().setStatus(5).build();
                    presenter.recycleAccount(goods);
                }

                @Override
                public void onNegativeClick(Dialog dialog, Context context) {
                    dialog.dismiss();
                }
            });
            DialogHelper.showDialog(getContext(), dialog);
        }
    }

    /**
     * Holds the last item the presenter reported; it stays null until showAccount is called and is
     * never cleared here.
     */
    private SaleItemProto.SaleItem currentGoods;

    @Override
    public void showAccount(SaleItemProto.SaleItem goods) {
        // Read later by showEmpty, showPriceExpiredDialog and the counter-offer sheet's reprice
        // button.
        this.currentGoods = goods;
    }

    @Override
    public void showLoading() {
        // Also used by showTab for every code other than 1013.
        adapter.q();
    }

    @Override
    public void showTab(int code) {
        // Code 1013 shows a lock notice instead of refreshing; setTopViews passes 0, so it takes
        // the refresh branch.
        if (code == 1013) {
            CommonDialog dialog = new CommonDialog();
            dialog.setShowTitle(true);
            dialog.setTitle(getString(R.string.tips));
            dialog.setContent(getString(R.string.sale_list_cancel_sale_lock));
            // The notice cannot be dismissed by back or by an outside tap, only with its single OK
            // button.
            dialog.setCancelable(false);
            dialog.setSingleButton(true);
            dialog.positiveText = getString(R.string.ok);
            dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
                @Override
                public void onPositiveClick(Dialog dialog, Context context) {
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(Dialog dialog, Context context) {

                }
            });
            // The dialog is attached to whichever activity is tracked as current, not to this
            // fragment's context.
            DialogHelper.showDialog(ActivityTracker.getInstance().getCurrentActivity(), dialog);
        } else {
            adapter.q();
        }
    }

    @Override
    public void showEmpty() {
        // A stored item with any status other than 2 triggers the expired notice before the empty
        // state is shown.
        if (currentGoods != null) {
            if (currentGoods.getStatus() != 2) {
                showPriceExpiredDialog();
            }
        }
        // These views exist only after showCountdown has run once, hence the null checks.
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (descView != null) {
            descView.setVisibility(View.VISIBLE);
        }
        if (actionView != null) {
            actionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRecycleDone() {
        // Hides the same three sheet views that showEmpty shows; the two calls toggle them as a
        // pair.
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        if (descView != null) {
            descView.setVisibility(View.GONE);
        }
        if (actionView != null) {
            actionView.setVisibility(View.GONE);
        }
    }


    @Override
    public ActivityView getRequestHelper() {
        return this;
    }

    /**
     * Public and callable on its own; with no stored item, or with a stored item whose status is
     * 2, it does nothing.
     */
    public void showPriceExpiredDialog() {
        if (currentGoods == null) {
            return;
        }
        if (currentGoods.getStatus() != 2) {
            DialogHelper.showDialog(getString(R.string.tips), "该商品当前已售出或下架，还价已失效", getString(R.string.confirm), null, new CommonDialog.DialogButtonListener() {
                @Override
                public void onPositiveClick(Dialog dialog, Context context) {
                    dialog.dismiss();
                    // Confirming the notice also closes the counter-offer sheet when it is open,
                    // since its offers no longer apply.
                    if (counterOfferDialog != null && counterOfferDialog.isShowing()) {
                        counterOfferDialog.dismiss();
                    }

                }

                @Override
                public void onNegativeClick(Dialog dialog, Context context) {

                }
            });
        }
    }

    /**
     * Created lazily by showCountdown and kept for the life of the fragment.
     */
    private BottomSheetDialog counterOfferDialog;
    private TextView actionView;
    private TextView titleView;
    private TextView descView;
    /**
     * Raw screen Y positions from the last down and move events on the counter-offer list, used to
     * detect a pull-down.
     */
    private float touchDownY;
    private float touchMoveY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void showCountdown(final long id) {
        // The sheet and its layout are built only on the first call; later calls reuse them.
        if (counterOfferDialog == null) {
            counterOfferDialog = new BottomSheetDialog(ActivityTracker.getInstance().getCurrentActivity());
            counterOfferDialog.setContentView(R.layout.bottom_dialog_counter_offer_list);
            if (counterOfferDialog.getWindow() != null) {
                View bottomSheet = counterOfferDialog.getWindow().findViewById(R.id
                        .design_bottom_sheet);
                bottomSheet.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog);
            }

            RelativeLayout parentLayout = counterOfferDialog.findViewById(R.id.counter_offer_list_layout);
            if (parentLayout != null && parentLayout.getLayoutParams() != null) {
                // The list area is fixed at 60% of the screen height; on a 2000 px screen that is
                // 1200 px.
                parentLayout.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight() * 0.6F);
            }
        }

        // The title and description views are looked up and filled only once, because they live in
        // the reused sheet.
        if (titleView == null) {
            titleView = counterOfferDialog.findViewById(R.id.counter_offer_list_title);
            titleView.setText(AppContext.getContext().getString(R.string.counter_offer_list_title));
        }

        if (descView == null) {
            descView = counterOfferDialog.findViewById(R.id.counter_offer_list_desc);
            if (descView != null) {
                descView.setText(TextHelper.toHtmlSpanned(AppContext.getContext()
                        .getString(R.string.counter_offer_list_desc)));
            }
        }

        // The close and action listeners are attached again on each call, replacing the earlier
        // ones.
        ImageView closeView = counterOfferDialog.findViewById(R.id.counter_offer_list_close);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    counterOfferDialog.dismiss();
                }
            });
        }

        // Re-fetched on each call, so showEmpty and showRecycleDone act on the current sheet's
        // button.
        actionView = counterOfferDialog.findViewById(R.id.counter_offer_list_btn);
        if (actionView != null) {
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps the stored item in a new node so the same reprice dialog and presenter
                    // path serve both the list and the sheet.
                    showChangePriceDialog(new VideoNode().setVideo(currentGoods));
                    // 上报
                    DataReport.getInstance().newEvent().addParam("goodsId", String.valueOf(currentGoods.getGoodsId()))
                            .report(2946);
                }
            });
        }

        RecyclerView recyclerView = counterOfferDialog.findViewById(R.id.counter_offer_list_recycle);
        if (recyclerView != null) {
            // The status helper is bound to the sheet layout and the list id, so the adapter can
            // show its status views inside the sheet.
            com.chad.library.a.a.d.a_2 statusHelper = new com.chad.library.a.a.d.a_2();
            ViewGroup layout = counterOfferDialog.findViewById(R.id.counter_offer_list_layout);
            statusHelper.a(layout, R.id.counter_offer_list_recycle);
            // A new adapter is created on every call, so reopening the sheet for another item
            // starts a fresh list.
            CounterOfferAdapter adapter = new CounterOfferAdapter();
            // Set to false here; the adapter's own code decides what this flag turns off.
            adapter.c(false);
            adapter.a(statusHelper);
            adapter.a(new f() {
                @Override
                public void a(int page, int pageSize, e callback) {
                    // The page size is fixed at 15; the size the adapter asks for is ignored.
                    presenter.cancelRecycle(id, page, 15, callback);
                }
            });
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContext
                    .getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            // 列表处于顶部时下拉可关闭弹窗
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The first visible position is read on every event, so a pull only counts
                    // while the list shows its first row.
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Both values start at the down point, so a plain tap gives a
                            // difference of zero and never dismisses.
                            touchDownY = event.getRawY();
                            touchMoveY = touchDownY;
                            // Outside-tap cancel is turned off while a touch is in progress.
                            counterOfferDialog.setCancelable(false);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            touchMoveY = event.getRawY();
                            // A downward drag of more than 10 px with row 0 visible makes the
                            // sheet cancelable; for example down at 500 and move to 515 gives 15,
                            // while move to 505 gives 5 and keeps it locked.
                            if (touchMoveY - touchDownY > 10 && firstPosition == 0) {
                                counterOfferDialog.setCancelable(true);
                            } else {
                                counterOfferDialog.setCancelable(false);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Cancel is always turned back on when the finger lifts, and a
                            // qualifying pull closes the sheet at once.
                            counterOfferDialog.setCancelable(true);
                            if (touchMoveY - touchDownY > 10 && firstPosition == 0) {
                                counterOfferDialog.dismiss();
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false lets the RecyclerView still scroll on the same events.
                    return false;
                }
            });
        }

        // Show is called only if the sheet is not already showing, so repeat calls just rebind the
        // list.
        if (!counterOfferDialog.isShowing()) {
            counterOfferDialog.show();
            // From now on, main-list loads pass zero as the list id instead of the fragment
            // argument.
            counterOfferListId = 0L;
        }
    }
}
