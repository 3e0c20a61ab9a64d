/*
 * Shows a payment-method picker dialog for one product: a grid of channel cards plus a title row
 * and a pay-now row, above a content area that subclasses supply. Clicks go to a
 * BasePayDialogPresenter, which reports back through the PayView methods by storing a result code
 * here and asking the dialog to close. Dismissing then hands that code once to the
 * DismissCallback. The constructor's steps must keep their order: views are looked up before they
 * are filled, and the adapter and presenter exist before listeners are bound and data is attached.
 */
package com.ll.llgame.module.recharge_welfare.payment_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.recharge_welfare.adapter2.PayCardAdapter;
import com.ll.llgame.module.recharge_welfare.item2.PayChannelItem;
import com.ll.llgame.module.recharge_welfare.item2.RightNowItem;
import com.ll.llgame.module.recharge_welfare.item2.TitleItem;
import com.proto.model.ProductData;
import com.garrofen.utils.ScreenUtils;

import java.util.List;

public abstract class BasePayDialog extends Dialog implements PayContract.PayView {

  protected List<PayChannelItem> payItems;
  protected PayContract.PayPresenter presenter;
  protected Activity ownerActivity;
  protected DismissCallback dismissCallback;
  protected ProductData.ProductInfo productInfo;
  protected PayCardAdapter adapter;
  /**
   * Result reported on dismiss when the presenter never set one, for example when the close button
   * is tapped first; the presenter itself stores values from 1 to 4.
   */
  protected int resultCode = 3;

  protected TextView titleView;
  protected ImageView closeButton;
  protected FrameLayout contentLayout;
  protected RecyclerView payTypeList;
  private boolean useBalance;
  /**
   * -1 means no override, so getBalance2 reads the logged-in user's balance instead.
   */
  private float balanceOverride = -1;

  public BasePayDialog(Activity activity, List<PayChannelItem> payTypeList, ProductData.ProductInfo productInfo) {
    super(activity, R.style.CommonDialog);
    setContentView(R.layout.dialog_discount_pay);

    this.payItems = payTypeList;
    this.productInfo = productInfo;
    this.ownerActivity = activity;

    findViews();
    setupContent();
    initPresenter();
    bindListeners();
    initPayTypes();

  }

  private void bindListeners() {
    adapter.setOnItemClickListener(new PayCardAdapter.OnItemClickListener() {
      @Override
      public void onCardClick(PayChannelItem payTypeListInfo) {
        // useBalance is read at click time, so the latest setUseBalance call decides whether the
        // channel amount is reduced by balance.
        presenter.payRecharge(payTypeListInfo, useBalance);
      }

      @Override
      public void onPayNowClick() {
        presenter.payDirect();
      }
    });
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cancel();
      }
    });

  }

  private void initPresenter() {
    presenter = new BasePayDialogPresenter(this);
    presenter.setProductInfo(productInfo);
    adapter = new PayCardAdapter();
  }

  /**
   * Called from this class's constructor, before the subclass's field initializers and constructor
   * body have run, so an implementation must not rely on its own instance fields being set.
   */
  protected abstract View createContentView();

  private void setupContent() {
    titleView.setText("选择支付方式");
    contentLayout.addView(createContentView());
    final GridLayoutManager gridLayoutManager = new GridLayoutManager(ownerActivity, 2);
    // The lookup reads adapter only at layout time; adapter is created later, in initPresenter, so
    // this must not be invoked while setupContent is still running.
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // 支付卡片两列排布，其余条目占满一行
        if (adapter.getItemViewType(position) == 1) {
          return 1;
        }
        return 2;
      }
    });
    payTypeList.setLayoutManager(gridLayoutManager);
    payTypeList.addItemDecoration(new SpacingDecoration());
  }

  private class SpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view);
      // Views being removed can report a negative position, and there is no adapter item to
      // inspect for them.
      if (position < 0) {
        return;
      }
      if (adapter.getItemViewType(position) == 1) {
        // Type-1 cards alternate by position parity, odd positions taking 4dp on the right and
        // even ones 4dp on the left; type-2 rows get a 10dp bottom gap and any other type gets no
        // offset.
        if (position % 2 == 1) {
          outRect.set(0, 0, ScreenUtils.dpToPxInt(ownerActivity, 4), 0);
        } else {
          outRect.set(ScreenUtils.dpToPxInt(ownerActivity, 4), 0, 0, 0);
        }
      } else if (adapter.getItemViewType(position) == 2) {
        outRect.set(0, 0, 0, ScreenUtils.dpToPxInt(ownerActivity, 10));
      }
    }
  }

  private void findViews() {
    titleView = (TextView) findViewById(R.id.tv_title);
    closeButton = (ImageView) findViewById(R.id.iv_close);
    contentLayout = (FrameLayout) findViewById(R.id.layout_content);
    payTypeList = (RecyclerView) findViewById(R.id.rv_pay_type);
  }

  @Override
  public Activity getActivity() {
    return ownerActivity;
  }

  private void initPayTypes() {
    adapter.setData(payItems, new TitleItem().setTitle("选择支付方式"), new RightNowItem().setTitle("立即支付"));
    payTypeList.setAdapter(adapter);
  }


  @Override
  public void cancelPayment() {
    cancel();
  }


  @Override
  public void setResult(int resultCode) {
    this.resultCode = resultCode;
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // The callback is cleared after its first use, so a later dismiss (cancel also dismisses) does
    // not report the result again.
    if (dismissCallback != null) {
      dismissCallback.onResult(resultCode);
      dismissCallback = null;
    }
  }

  @Override
  public void show() {
    super.show();
    // Background is applied after super.show(); a failure here is only logged and the dialog stays
    // shown.
    try {
      getWindow().setBackgroundDrawableResource(R.drawable.bg_common_card);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setUseBalance(boolean value) {
    this.useBalance = value;
    // Pay-now mode switches on only when balance covers the full price: with price 30, a balance
    // of 30 or 50 enables it, 20 does not, and turning balance off always disables it.
    if (this.useBalance && getBalance2() >= productInfo.getPrice()) {
      adapter.setPayNowMode(true);
    } else {
      adapter.setPayNowMode(false);
    }
  }

  @Override
  public float getBalance2() {
    if (balanceOverride == -1) {
      return UserInfoManager.getUserInfo().getBalance();
    }
    return balanceOverride;
  }

  /**
   * Passing -1 returns to reading the user's stored balance.
   */
  public void setBalanceOverride(float balanceOverride) {
    this.balanceOverride = balanceOverride;
  }

  public interface DismissCallback {

    void onResult(int resultCode);
  }

}
