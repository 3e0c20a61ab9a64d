/*
 * Lists the user's accounts that can be recycled, loading the list through
 * AccountForRecyclePresenter.createOrder with the game id and the recycle data from the intent.
 * Before anything loads, the user must have a bound phone number and be logged in; otherwise a
 * bind-phone or login dialog appears. EventBus events on the main thread drive the next step. An
 * ExchangeHolder opens the verify-code screen with type 2, first showing a notice overlay unless
 * this user turned it off. A HiddenFlag closes the page and posts a CheckFlag.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.d_2;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ll.llgame.R;
import com.ll.llgame.account.login.PhoneBindCallback;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.adapter.AccountRecycleAdapter;
import com.ll.llgame.module.exchange.contract.PurchaseContract;
import com.ll.llgame.module.exchange.node.AccountNode;
import com.ll.llgame.module.exchange.node.TradeTypeNode;
import com.ll.llgame.module.exchange.presenter.AccountForRecyclePresenter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.proto.model.GameProto;
import com.proto.model.net.ActivityView;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.storage.FavoriteUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountForRecycleActivity extends BaseActivity
  implements View.OnClickListener, PurchaseContract.View2
{

  @BindView(R.id.account_for_sale_recycler_view)
  RecyclerView mRecyclerView;

  @BindView(R.id.account_for_sale_root_view)
  FrameLayout mRootView;

  @BindView(R.id.account_for_sale_title_bar)
  GPGameTitleBar mTitleBar;
  /**
   * Inflated on first use and reused after that, added to and removed from mRootView as the notice
   * opens and closes.
   */
  private View noticeView;
  /**
   * Stays -1 unless the intent supplies a game id.
   */
  private long gameId = -1L;
  private GameProto.RecycleAccountData recycleAccountInfo;
  private PurchaseContract.Presenter presenter;
  private Unbinder unbinder;

  /**
   * The phone check runs first and the login check runs only once a phone number exists. Returns
   * false whenever a dialog was shown instead of proceeding.
   */
  private boolean checkLoginAndPhone()
  {
    if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
      CommonDialog localCommonDialog = new CommonDialog();
      localCommonDialog.setCancelable(true);
      localCommonDialog.setTitle(getString(R.string.tips));
      localCommonDialog.setContent((CharSequence) getString(R.string.recycle_account_before_bind_phone));
      localCommonDialog.setPositiveText(getString(R.string.bind_phone));
      localCommonDialog.setNegativeText(getString(R.string.cancel));
      localCommonDialog.setButtonListener(new CommonDialog.DialogButtonListener()
      {
        @Override
        public void onPositiveClick(Dialog paramAnonymousDialog, Context paramAnonymousContext) {
          paramAnonymousDialog.dismiss();
          UserCenterEngine.getInstance().startPhoneBind(AccountForRecycleActivity.this, new PhoneBindCallback()
          {
            @Override
            public void onResult(int paramAnonymousInt) {
              // Result 0 runs setupRecyclerView again, which repeats both checks. Any other result
              // closes the page.
              if (paramAnonymousInt == 0) {
                AccountForRecycleActivity.this.setupRecyclerView();
                return;
              }
              AccountForRecycleActivity.this.finish();
            }
          });
        }

        @Override
        public void onNegativeClick(Dialog paramAnonymousDialog, Context paramAnonymousContext) {
          paramAnonymousDialog.dismiss();
          // Declining to bind a phone closes the page, because the list is never set up without
          // one.
          AccountForRecycleActivity.this.finish();
        }
      });
      DialogHelper.showDialog(this, localCommonDialog);
      return false;
    }
    if (!(UserInfoManager.getUserInfo().isLogined())) {
      DialogHelper.showLoginDialog(this);
      return false;
    }
    return true;
  }

  private void initTitleBar()
  {
    this.mTitleBar.setTitle("选择要回收的小号");
    this.mTitleBar.setLeftImgOnClickListener(this);
  }

  private void readIntentExtras() {
    try {
      Bundle localBundle = getIntent().getExtras();
      if (localBundle != null) {
        byte[] arrayOfByte = localBundle.getByteArray("INTENT_KEY_OF_RECYCLE_ACCOUNT");
        if (arrayOfByte != null) {
          this.recycleAccountInfo = GameProto.RecycleAccountData.parseFrom(arrayOfByte);
        }
        // If parsing throws, this line is skipped and gameId stays -1.
        this.gameId = localBundle.getLong("INTENT_KEY_OF_GAME_ID", -1L);
      }
      return;
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
  }

  /**
   * Called from onCreate and again after a successful phone bind. If the checks fail it returns
   * before creating the presenter, leaving the list empty and presenter null, which onDestroy
   * allows for.
   */
  private void setupRecyclerView() { initTitleBar();

    if (!(checkLoginAndPhone())) {
      return;
    }
    this.presenter = new AccountForRecyclePresenter();
    this.presenter.attachView(this);

    com.chad.library.a.a.d.b_2 localEmptyViewConfig = new com.chad.library.a.a.d.b_2();
    localEmptyViewConfig.a(this);
    localEmptyViewConfig.a("您暂时没有可回收的小号");
    com.chad.library.a.a.c_2<com.chad.library.a.a.c.c_2, d_2> localAccountRecycleAdapter = new AccountRecycleAdapter();
    localAccountRecycleAdapter.c(false);
    localAccountRecycleAdapter.b(true);
    localAccountRecycleAdapter.a(localEmptyViewConfig);
    localAccountRecycleAdapter.a(new f<com.chad.library.a.a.c.c_2>()
    {
      @Override
      public void a(int paramAnonymousInt1, int paramAnonymousInt2, e<com.chad.library.a.a.c.c_2> paramAnonymousDataCallback) {
        // Passes the callback's two ints and its result callback straight to createOrder, together
        // with gameId and the parsed recycle data, which may be null.
        AccountForRecycleActivity.this.presenter.createOrder(AccountForRecycleActivity.this.gameId, paramAnonymousInt1, paramAnonymousInt2, AccountForRecycleActivity.this.recycleAccountInfo, paramAnonymousDataCallback);
      }
    });
    // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
    this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
    this.mRecyclerView.addItemDecoration(new RecycleItemDecoration());
    this.mRecyclerView.setAdapter(localAccountRecycleAdapter); }

  @Override
  public ActivityView getRequestHelper() {
    return this;
  }

  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_account_for_sale);
    this.unbinder = ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    readIntentExtras();
    setupRecyclerView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (this.unbinder != null) {
      this.unbinder.unbind();
    }
    if (this.presenter != null) {
      this.presenter.onDestroy();
    }
    // Unregisters the subscription made in onCreate so that no events reach the destroyed
    // activity.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onClick(View paramView) {
    if (paramView.getId() == R.id.left_img)
      finish();
  }

  private void showRecycleNotice(final TradeTypeNode exchangeItemNode)
  {
    if (this.noticeView == null) {
      this.noticeView = LayoutInflater.from(this).inflate(R.layout.recyclers_notice, null);
    }
    // The checkbox and both buttons belong to the reused noticeView, so their listeners are
    // replaced on each showing.
    final CheckBox localCheckBox = (CheckBox)this.noticeView.findViewById(R.id.recyclers_notice_no_more_check_box);
    ((TextView)this.noticeView.findViewById(R.id.recyclers_notice_cancel)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView) {
        // Cancel clears the checkbox so an opt-out ticked before cancelling is not kept for the
        // next showing.
        localCheckBox.setChecked(false);
        AccountForRecycleActivity.this.mRootView.removeView(AccountForRecycleActivity.this.noticeView);
      }
    });
    ((TextView)this.noticeView.findViewById(R.id.recyclers_notice_agree)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView) {
        AccountForRecycleActivity.this.mRootView.removeView(AccountForRecycleActivity.this.noticeView);

        // Opens the verify-code screen with the node's trade type and code type 2, the same call
        // the event handler makes when the notice is skipped.
        ViewJumpManager.openAccountVerifyCode(exchangeItemNode.getTradeType(), 2);

        // The key ends with the user's uin, so the choice is stored per user. Ticking the box
        // stores false, which suppresses the notice next time.
        if (localCheckBox.isChecked())
          FavoriteUtils.putBoolean("IS_SHOW_RECYCLERS_NOTICE_DIALOG" + UserInfoManager.getUserInfo().getUin(), false);
        else
          FavoriteUtils.putBoolean("IS_SHOW_RECYCLERS_NOTICE_DIALOG" + UserInfoManager.getUserInfo().getUin(), true);
      }
    });
    // -1 is MATCH_PARENT in both directions, so the overlay covers the whole root view.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
    this.mRootView.addView(this.noticeView, localLayoutParams);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRecycleAccountNoticeEvent(CommonData.ExchangeHolder paramExchangeHolder) {
    if (paramExchangeHolder == null) {
      return;
    }
    // The default is true, so the notice appears until this user opts out.
    if (FavoriteUtils.getBoolean("IS_SHOW_RECYCLERS_NOTICE_DIALOG" + UserInfoManager.getUserInfo().getUin(), true))
      showRecycleNotice(paramExchangeHolder.getExchangeItem());
    else
      ViewJumpManager.openAccountVerifyCode(paramExchangeHolder.getExchangeItem().getTradeType(), 2);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRecycleAccountEvent(CommonData.HiddenFlag paramHiddenFlag) {
    if (paramHiddenFlag == null) {
      return;
    }
    // Closes the page before posting a CheckFlag that carries the event's hidden value.
    finish();
    EventBus.getDefault().post(new CommonData.CheckFlag().setChecked(paramHiddenFlag.isHidden()));
  }

  @Override
  public void onBackPressed()
  {
    // Back presses are swallowed while the notice overlay is visible, so it can only be dismissed
    // with its own buttons.
    if ((this.noticeView != null) && (this.noticeView.isShown())) {
      return;
    }
    super.onBackPressed();
  }

    /**
     * Adds vertical spacing between rows based on the item types in the list returned by the
     * adapter's j().
     */
    private class RecycleItemDecoration extends RecyclerView.ItemDecoration {
        RecycleItemDecoration() {

        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
        {
            super.onDraw(canvas, parent, state);

            // i counts on-screen children, so the 15 dp strip goes under the first visible child,
            // whatever its adapter position.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                int top = child.getBottom() + params.bottomMargin;
                int right = child.getRight() + params.rightMargin;
                int bottom = top + ScreenUtils.dpToPxInt(AccountForRecycleActivity.this, i == 0 ? 15.0F : 10.0F);

                Paint paint = new Paint();
                // The strips are painted transparent, so the gap shows whatever lies behind the
                // list.
                paint.setColor(Color.TRANSPARENT);
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            int adapterPosition = parent.getChildAdapterPosition(view);
            // A negative position such as NO_POSITION (-1) means the view is not bound to an item,
            // so no offsets are added.
            if (adapterPosition < 0)
                return;

            com.chad.library.a.a.c_2 adapter = (com.chad.library.a.a.c_2)parent.getAdapter();
            // Guards against a null list or a position past its end before indexing into it.
            if ((adapter.j() == null) || (adapterPosition >= adapter.j().size())) {
                return;
            }
            if ((adapter.j().get(adapterPosition) instanceof AccountNode))
            {
                // Only an AccountNode at position 0 gets 15 dp of space above it.
                if (adapterPosition == 0) {
                    outRect.top = ScreenUtils.dpToPxInt(AccountForRecycleActivity.this, 15.0F);
                }

            }

            // The last item gets 10 dp below it, whatever its type.
            if (adapterPosition == adapter.j().size() - 1) {
                outRect.bottom = ScreenUtils.dpToPxInt(AccountForRecycleActivity.this, 10.0F);
            }
            int after = adapterPosition + 1;
            // With items [X, AccountNode, Y], X gets 10 dp below because an AccountNode follows
            // it, and Y gets 10 dp because it is last.
            if ((after < adapter.j().size()) && ((adapter.j().get(after) instanceof AccountNode)))
                outRect.bottom = ScreenUtils.dpToPxInt(AccountForRecycleActivity.this, 10.0F);
        }
    }
}
