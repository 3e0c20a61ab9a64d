/*
 * Connects the views of the account info input screen to the fields of an AccountInfoActivity, and
 * later clears them. The constructor finds each view by its resource id under the given root view,
 * checks that it has the expected class, and stores it directly in the activity's field. unbind
 * reverses this by nulling every field the constructor set. The constructor must run before
 * unbind, and unbind may run only once: a second call finds the target already cleared and throws.
 */
package com.ll.llgame.module.exchange.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.FlowLayout;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.InfoInputWidget;

public class AccountInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, which is also how a repeated
     * unbind is detected.
     */
    private AccountInfoActivity target;

    /**
     * Every lookup uses findRequiredViewAsType, so a missing id or a view of the wrong class fails
     * here with an error that names the field in the quoted description, instead of leaving a null
     * field to break later. source must contain all the input_account_info views.
     */
    public AccountInfoActivity_ViewBinding(AccountInfoActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.input_account_info_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mGameName = Utils.findRequiredViewAsType(source, R.id.input_account_info_game_name, "field 'mGameName'", InfoInputWidget.class);
        target.mAccountName = Utils.findRequiredViewAsType(source, R.id.input_account_info_account_name, "field 'mAccountName'", InfoInputWidget.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.input_account_info_title, "field 'mTitle'", InfoInputWidget.class);
        target.mServer = Utils.findRequiredViewAsType(source, R.id.input_account_info_server, "field 'mServer'", InfoInputWidget.class);
        target.mSecondPassword = Utils.findRequiredViewAsType(source, R.id.input_account_info_second_password, "field 'mSecondPassword'", InfoInputWidget.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.input_account_info_price, "field 'mPrice'", InfoInputWidget.class);
        // The classes switch here between InfoInputWidget rows and plain TextView or EditText
        // views. Each class passed must match the view in the layout, or the type check fails.
        target.mFee = Utils.findRequiredViewAsType(source, R.id.input_account_info_fee, "field 'mFee'", TextView.class);
        target.mAccountDetail = Utils.findRequiredViewAsType(source, R.id.input_account_info_detail, "field 'mAccountDetail'", EditText.class);
        target.mTips = Utils.findRequiredViewAsType(source, R.id.input_account_info_tips, "field 'mTips'", TextView.class);
        target.mQQ = Utils.findRequiredViewAsType(source, R.id.input_account_info_qq, "field 'mQQ'", TextView.class);
        target.mCommit = Utils.findRequiredViewAsType(source, R.id.input_account_info_commit, "field 'mCommit'", TextView.class);
        target.mUploadPicByUser = Utils.findRequiredViewAsType(source, R.id.input_account_info_upload_pic_by_user, "field 'mUploadPicByUser'", TextView.class);
        target.mUploadPicByCS = Utils.findRequiredViewAsType(source, R.id.input_account_info_upload_pic_by_customer_service, "field 'mUploadPicByCS'", TextView.class);
        target.mPicRemark = Utils.findRequiredViewAsType(source, R.id.input_account_info_pic_remark, "field 'mPicRemark'", EditText.class);
        // The picture upload area is bound as a FlowLayout and the tips picture area as a
        // LinearLayout. Changing either container in the layout requires the matching class here.
        target.mUploadPicLayout = Utils.findRequiredViewAsType(source, R.id.input_account_info_upload_pic_layout, "field 'mUploadPicLayout'", FlowLayout.class);
        target.mUploadTipsPicLayout = Utils.findRequiredViewAsType(source, R.id.input_account_info_upload_tips_pic_layout, "field 'mUploadTipsPicLayout'", LinearLayout.class);
        target.mTipsTitle = Utils.findRequiredViewAsType(source, R.id.input_account_info_tips_title, "field 'mTipsTitle'", TextView.class);
        target.mAccountConsume = Utils.findRequiredViewAsType(source, R.id.input_account_info_account_consume, "field 'mAccountConsume'", InfoInputWidget.class);
        target.mAccountInfoAllowPrice = Utils.findRequiredViewAsType(source, R.id.input_account_info_allow_price, "field 'mAccountInfoAllowPrice'", TextView.class);
        target.mAccountInfoRefusePrice = Utils.findRequiredViewAsType(source, R.id.input_account_info_refuse_price, "field 'mAccountInfoRefusePrice'", TextView.class);
        target.mCounterOfferTips = Utils.findRequiredViewAsType(source, R.id.input_account_info_counter_offer_tips, "field 'mCounterOfferTips'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the nulling below still reaches
        // the activity while this binding already counts as released.
        AccountInfoActivity target = this.target;
        // A second unbind throws IllegalStateException rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each of the twenty-two fields bound in the constructor, so the activity keeps no
        // references to these views after unbinding. Any field added to the constructor must also
        // be cleared here.
        target.mTitleBar = null;
        target.mGameName = null;
        target.mAccountName = null;
        target.mTitle = null;
        target.mServer = null;
        target.mSecondPassword = null;
        target.mPrice = null;
        target.mFee = null;
        target.mAccountDetail = null;
        target.mTips = null;
        target.mQQ = null;
        target.mCommit = null;
        target.mUploadPicByUser = null;
        target.mUploadPicByCS = null;
        target.mPicRemark = null;
        target.mUploadPicLayout = null;
        target.mUploadTipsPicLayout = null;
        target.mTipsTitle = null;
        target.mAccountConsume = null;
        target.mAccountInfoAllowPrice = null;
        target.mAccountInfoRefusePrice = null;
        target.mCounterOfferTips = null;
    }
}
