/*
 * Fills the ten view fields of OpenServerRemindMeView by id from the source view, and clears them
 * on unbind. findRequiredViewAsType fails with the field name in its message when an id is missing
 * or has another view type. unbind can run only once; a second call throws IllegalStateException.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class OpenServerRemindMeView_ViewBinding implements Unbinder {
  private OpenServerRemindMeView target;

  /**
   * Runs during ButterKnife.bind in initView, so all ten fields are set before initPresenter
   * attaches the presenter.
   */
  public OpenServerRemindMeView_ViewBinding(OpenServerRemindMeView target, View source) {
    this.target = target;

    target.mClose = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_view_close, "field 'mClose'", ImageView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_view_tips, "field 'mTips'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_view_edit, "field 'mEdit'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_view_submit_btn, "field 'mSubmitBtn'", TextView.class);
    target.mSuccessTips = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_view_success, "field 'mSuccessTips'", TextView.class);
    target.mGameList = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_view_game_list, "field 'mGameList'", LinearLayout.class);
    target.mRecommendTitle = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_view_recommend_title, "field 'mRecommendTitle'", TextView.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_view_loading_progress, "field 'mLoadingProgress'", ProgressBar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_view_content, "field 'mContent'", LinearLayout.class);
    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.open_server_remind_me_view_tips_layout, "field 'mTipsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OpenServerRemindMeView target = this.target;
    // The target reference marks whether the bindings are still live, so a second unbind is
    // rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, a presenter callback such as showContent or showLoading reaching this
    // view would fail on its fields.
    target.mClose = null;
    target.mTips = null;
    target.mEdit = null;
    target.mSubmitBtn = null;
    target.mSuccessTips = null;
    target.mGameList = null;
    target.mRecommendTitle = null;
    target.mLoadingProgress = null;
    target.mContent = null;
    target.mTipsLayout = null;
  }
}
