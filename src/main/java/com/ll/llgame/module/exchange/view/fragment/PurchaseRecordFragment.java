/*
 * Shows the user's purchase orders as one exchange record tab, with both top views hidden. Pages
 * come from SaleListPresenter.submit. Child clicks on a row open the order detail, open payment,
 * or ask to cancel. A confirmed cancel goes to validateCode with the order id, and the presenter's
 * showResult reply reloads the list.
 */
package com.ll.llgame.module.exchange.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.exchange.contract.WithdrawContract;
import com.ll.llgame.module.exchange.node.ImageNode;
import com.ll.llgame.module.exchange.presenter.SaleListPresenter;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.SaleItemProto;
import com.proto.model.net.ActivityView;

/**
 * The purchase tab of the exchange records: the user's orders, with detail, pay and cancel.
 */
public class PurchaseRecordFragment extends BaseExchangeRecordFragment implements WithdrawContract.View {

    private WithdrawContract.Presenter presenter;

    @Override
    protected void initPresenter() {
        // Runs before initData, since the loader set there calls this presenter.
        presenter = new SaleListPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        // page, pageSize and the callback pass straight to submit, so the presenter fills each
        // page.
        adapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int page, int pageSize, e<com.chad.library.a.a.c.c_2> callback) {
                presenter.submit(page, pageSize, callback);
            }
        });
    }

    @Override
    protected void initListeners() {
        adapter.a(new com.chad.library.a.a.c_2.a_2() {
            @Override
            public void a(com.chad.library.a.a.c_2 adapter, View view, int position) {
                // Every row in this adapter must be an ImageNode, or this cast throws. The order
                // data comes from getImage.
                SaleItemProto.BuyItemData item = ((ImageNode) adapter.j().get(position)).getImage();
                switch (view.getId()) {
                    case R.id.purchase_record_item_btn_detail:
                        // The detail page receives both the order id and the whole order.
                        ViewJumpManager.openOrderFormDetail(item.getOrderId(), item);
                        break;
                    case R.id.purchase_record_item_btn_pay:
                        ViewJumpManager.openPayAccount(item);
                        break;
                    case R.id.purchase_record_item_btn_cancel:
                        showCancelDialog(item);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The order is final because the dialog's positive button uses it after this method returns.
     */
    private void showCancelDialog(final SaleItemProto.BuyItemData item) {
        CommonDialog dialog = new CommonDialog();
        dialog.setShowTitle(true);
        dialog.setTitle(getString(R.string.tips));
        dialog.setContent("确定取消该订单吗？");
        dialog.positiveText = getString(R.string.ok);
        dialog.negativeText = getString(R.string.cancel);
        dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                // Dismisses first, then sends the cancel with the order id. The list reloads only
                // when showResult is called back.
                presenter.validateCode(item.getOrderId());
            }

            @Override
            public void onNegativeClick(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });
        DialogHelper.showDialog(getContext(), dialog);
    }

    @Override
    protected void setTopViews(TextView topTextView, TextView rightTextView) {
        // This tab has no top tip or button, so both views are hidden rather than filled.
        topTextView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
    }

    @Override
    protected String getEmptyText() {
        return "暂无购买记录";
    }

    /**
     * An order was cancelled: the list is loaded again.
     */
    @Override
    public void showResult() {
        adapter.q();
    }

    @Override
    public ActivityView getRequestHelper() {
        return this;
    }
}
