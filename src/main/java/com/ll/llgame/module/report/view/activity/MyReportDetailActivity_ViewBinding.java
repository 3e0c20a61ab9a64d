/*
 * Binds and releases the twelve views of MyReportDetailActivity for ButterKnife: the constructor
 * sets each field from the source view by id, and unbind sets the same fields back to null.
 */
package com.ll.llgame.module.report.view.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.FlowLayout;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class MyReportDetailActivity_ViewBinding implements Unbinder {
    private MyReportDetailActivity target;

    public MyReportDetailActivity_ViewBinding(MyReportDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // of the given class; the string names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.my_report_detail_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mAppName = Utils.findRequiredViewAsType(source, R.id.my_report_detail_app_name, "field 'mAppName'", TextView.class);
        target.mGameName = Utils.findRequiredViewAsType(source, R.id.my_report_detail_game_name, "field 'mGameName'", TextView.class);
        target.mFirstDiscount = Utils.findRequiredViewAsType(source, R.id.my_report_detail_first_discount, "field 'mFirstDiscount'", TextView.class);
        target.mRenewalsDiscount = Utils.findRequiredViewAsType(source, R.id.my_report_detail_renewals_discount, "field 'mRenewalsDiscount'", TextView.class);
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.my_report_detail_phone_num, "field 'mPhoneNum'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.my_report_detail_report_time, "field 'mTime'", TextView.class);
        target.mState = Utils.findRequiredViewAsType(source, R.id.my_report_detail_state, "field 'mState'", TextView.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.my_report_detail_remark, "field 'mRemark'", TextView.class);
        // The state icon and the picture layout are looked up as AppCompatImageView and
        // FlowLayout, matching the field types declared in the activity.
        target.mStateIcon = Utils.findRequiredViewAsType(source, R.id.my_report_detail_state_icon, "field 'mStateIcon'", AppCompatImageView.class);
        target.mPicLayout = Utils.findRequiredViewAsType(source, R.id.my_report_detail_pic_layout, "field 'mPicLayout'", FlowLayout.class);
        target.mNoPicTips = Utils.findRequiredViewAsType(source, R.id.my_report_detail_no_pic, "field 'mNoPicTips'", TextView.class);
    }

    @Override
    public void unbind() {
        MyReportDetailActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding holds no reference to the activity
        // afterwards.
        this.target = null;

        // Clearing the fields means the activity no longer points at the released views.
        target.mTitleBar = null;
        target.mAppName = null;
        target.mGameName = null;
        target.mFirstDiscount = null;
        target.mRenewalsDiscount = null;
        target.mPhoneNum = null;
        target.mTime = null;
        target.mState = null;
        target.mRemark = null;
        target.mStateIcon = null;
        target.mPicLayout = null;
        target.mNoPicTips = null;
    }
}
