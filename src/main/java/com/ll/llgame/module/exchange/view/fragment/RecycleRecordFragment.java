/*
 * Shows recycled accounts as an exchange record tab whose pages come from
 * ExchangeRecordPresenter.refund. The redemption button on a row asks for confirmation, shows the
 * activity's loading dialog, and sends cancelRefund. The result comes back as an EventBus event,
 * so the fragment is registered from onCreate to onDestroy. The event hides the loading dialog,
 * toasts its title if one is present, and reloads the list when isVisible is true.
 */
package com.ll.llgame.module.exchange.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.contract.RefundContract;
import com.ll.llgame.module.exchange.presenter.ExchangeRecordPresenter;
import com.ll.llgame.module.main.model.GameInfoItem;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.ToastUtil;
import com.proto.model.net.ActivityView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The recycle tab of the exchange records: recycled accounts, which can be redeemed.
 */
public class RecycleRecordFragment extends BaseExchangeRecordFragment implements RefundContract.View {

    private RefundContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so an event can arrive while the view
        // is being recreated. In that case the handler's adapter.q call uses the adapter that was
        // in place.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate. Skipping it would leave the bus holding the
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initPresenter() {
        // Created before the loader that calls refund is set.
        presenter = new ExchangeRecordPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        adapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int page, int pageSize, e<com.chad.library.a.a.c.c_2> callback) {
                // page, pageSize and the callback pass straight through, so refund fills each
                // page.
                presenter.refund(page, pageSize, callback);
            }
        });
    }

    @Override
    protected void initListeners() {
        adapter.a(new com.chad.library.a.a.c_2.a_2() {
            @Override
            public void a(com.chad.library.a.a.c_2 adapter, View view, int position) {
                // Only the redemption button reacts. Every row reaching this branch must be a
                // GameInfoItem.
                if (view.getId() == R.id.record_item_btn_redemption) {
                    showRedemptionDialog((GameInfoItem) adapter.j().get(position));
                }
            }
        });
    }

    private void showRedemptionDialog(final GameInfoItem item) {
        CommonDialog dialog = new CommonDialog();
        dialog.setShowTitle(true);
        dialog.setTitle(getString(R.string.tips));
        dialog.setContent("确定赎回该小号吗？");
        dialog.positiveText = getString(R.string.ok);
        dialog.negativeText = getString(R.string.cancel);
        dialog.setButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, Context context) {
                dialog.dismiss();
                // The loading dialog appears only when the host is a BaseActivity. showResult uses
                // the same check to hide it.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showLoadingDialog();
                }
                // A recycle record is named by its order time.
                presenter.cancelRefund(item.getInfo().getOrderTime());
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
        topTextView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
    }

    @Override
    protected String getEmptyText() {
        return "暂无回收记录";
    }

    /**
     * A page or a redemption request has ended: the loading dialog goes away.
     */
    @Override
    public void showResult() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }

    @Override
    public ActivityView getRequestHelper() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountRedemptionEvent(CommonData.ListItemState event) {
        showResult();
        // The toast is skipped when the title is null or empty.
        if (!TextUtils.isEmpty(event.getTitle())) {
            ToastUtil.showAppToastShort(event.getTitle());
        }
        // isVisible decides whether the list reloads. The loading dialog is hidden either way.
        if (event.isVisible()) {
            adapter.q();
        }
    }
}
