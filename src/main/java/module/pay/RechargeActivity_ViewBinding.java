/*
 * Binds each @BindView field of RechargeActivity to its view in a source tree, and clears the
 * fields again on unbind. ButterKnife.bind in RechargeActivity.onCreate returns an instance of
 * this class as the Unbinder that onDestroy later calls. The constructor looks up every id with a
 * required lookup that names the field in its error message. unbind nulls the same fields and
 * drops the target, and it refuses a second call.
 */
package module.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.EditTextWithClear;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, so it doubles as the already-unbound
   * marker.
   */
  private RechargeActivity target;

  /**
   * Each id must exist in source with the stated type; otherwise the ButterKnife lookup throws and
   * binding fails.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // Uses the untyped lookup because mContentView is declared as a plain View.
    target.mContentView = Utils.findRequiredView(source, R.id.activity_recharge_content, "field 'mContentView'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_recharge_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mMoneyItem50 = Utils.findRequiredViewAsType(source, R.id.activity_recharge_money_item_50, "field 'mMoneyItem50'", TextView.class);
    target.mMoneyItem80 = Utils.findRequiredViewAsType(source, R.id.activity_recharge_money_item_80, "field 'mMoneyItem80'", TextView.class);
    target.mMoneyItem100 = Utils.findRequiredViewAsType(source, R.id.activity_recharge_money_item_100, "field 'mMoneyItem100'", TextView.class);
    target.mMoneyItem500 = Utils.findRequiredViewAsType(source, R.id.activity_recharge_money_item_500, "field 'mMoneyItem500'", TextView.class);
    target.mMoneyItem1000 = Utils.findRequiredViewAsType(source, R.id.activity_recharge_money_item_1000, "field 'mMoneyItem1000'", TextView.class);
    target.mMoneyItem2000 = Utils.findRequiredViewAsType(source, R.id.activity_recharge_money_item_2000, "field 'mMoneyItem2000'", TextView.class);
    target.mChannelRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_recharge_channel_recycler_view, "field 'mChannelRecyclerView'", RecyclerView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.layout_recharge_root, "field 'mRoot'", LinearLayout.class);
    target.mEtInputAmount = Utils.findRequiredViewAsType(source, R.id.et_with_clear_recharge_input_amount, "field 'mEtInputAmount'", EditTextWithClear.class);
    target.mRechargeMyMoneyInfo = Utils.findRequiredViewAsType(source, R.id.activity_recharge_my_money_info, "field 'mRechargeMyMoneyInfo'", TextView.class);
    target.mBalanceTips = Utils.findRequiredViewAsType(source, R.id.tv_recharge_my_balance_tips, "field 'mBalanceTips'", TextView.class);
    target.mRechargeTips = Utils.findRequiredViewAsType(source, R.id.tv_recharge_tips, "field 'mRechargeTips'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call trips the check above.
    this.target = null;

    // Nulls exactly the fields the constructor set, so the activity keeps no bound view references
    // after unbind.
    target.mContentView = null;
    target.mTitleBar = null;
    target.mMoneyItem50 = null;
    target.mMoneyItem80 = null;
    target.mMoneyItem100 = null;
    target.mMoneyItem500 = null;
    target.mMoneyItem1000 = null;
    target.mMoneyItem2000 = null;
    target.mChannelRecyclerView = null;
    target.mRoot = null;
    target.mEtInputAmount = null;
    target.mRechargeMyMoneyInfo = null;
    target.mBalanceTips = null;
    target.mRechargeTips = null;
  }
}
