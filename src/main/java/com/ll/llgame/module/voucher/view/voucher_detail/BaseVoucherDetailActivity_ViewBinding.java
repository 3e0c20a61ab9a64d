/*
 * Connects the fields of BaseVoucherDetailActivity marked @BindView to the views in a given
 * layout, and later disconnects them. The constructor looks up each id in the source view and
 * casts the result to the field's type. unbind clears the same fields and can run only once.
 */
package com.ll.llgame.module.voucher.view.voucher_detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

public class BaseVoucherDetailActivity_ViewBinding implements Unbinder {

    private BaseVoucherDetailActivity target;

    public BaseVoucherDetailActivity_ViewBinding(BaseVoucherDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another type, makes ButterKnife
        // throw, and the quoted field name appears in the message.
        target.mVoucherDetailTitle = Utils.findRequiredViewAsType(source, R.id.voucher_detail_title_bar, "field 'mVoucherDetailTitle'",
                GPGameTitleBar.class);
        target.mVoucherName = Utils.findRequiredViewAsType(source, R.id.voucher_detail_name, "field 'mVoucherName'",
                TextView.class);
        target.mVoucherMoney = Utils.findRequiredViewAsType(source, R.id.voucher_detail_money, "field 'mVoucherMoney'",
                TextView.class);
        target.mVoucherTime = Utils.findRequiredViewAsType(source, R.id.voucher_detail_time, "field 'mVoucherTime'",
                TextView.class);
        target.mVoucherGame = Utils.findRequiredViewAsType(source, R.id.voucher_detail_game, "field 'mVoucherGame'",
                TextView.class);
        target.mVoucherIntroduce = Utils.findRequiredViewAsType(source, R.id.voucher_detail_desc, "field 'mVoucherIntroduce'",
                TextView.class);
        target.mVoucherStatus = Utils.findRequiredViewAsType(source, R.id.voucher_detail_status, "field 'mVoucherStatus'",
                TextView.class);
        target.mVoucherRoot = Utils.findRequiredViewAsType(source, R.id.layout_voucher, "field 'mVoucherRoot'",
                FrameLayout.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'",
                RelativeLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.layout_scrollview, "field 'mScrollView'",
                ScrollView.class);
    }

    @Override
    public void unbind() {
        // target is copied and then nulled first, so a second unbind throws instead of clearing
        // the fields again; the activity calls unbind from onDestroy.
        BaseVoucherDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVoucherDetailTitle = null;
        target.mVoucherName = null;
        target.mVoucherMoney = null;
        target.mVoucherTime = null;
        target.mVoucherGame = null;
        target.mVoucherIntroduce = null;
        target.mVoucherStatus = null;

        target.mVoucherRoot = null;
        target.mRoot = null;
        target.mScrollView = null;
    }
}
