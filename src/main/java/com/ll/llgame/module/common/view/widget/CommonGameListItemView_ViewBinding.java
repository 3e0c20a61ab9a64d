/*
 * Looks up each of the ten bound child views of a CommonGameListItemView by id in the given source
 * view and assigns them to the view's package-visible fields. unbind nulls the same ten fields and
 * drops the stored target.
 */
package com.ll.llgame.module.common.view.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.download.DownloadTagBtn;

public class CommonGameListItemView_ViewBinding implements Unbinder {

    private CommonGameListItemView target;

    /**
     * Every lookup is required. findRequiredViewAsType throws if the id is absent from source or
     * the view is not of the given class, and the quoted field name appears in the error message.
     */
    public CommonGameListItemView_ViewBinding(CommonGameListItemView target, View source) {
        this.target = target;

        // Each lookup is independent of the others, so the order in which fields are assigned does
        // not matter.
        target.mItemIcon = Utils
                .findRequiredViewAsType(source, R.id.common_widget_game_list_item_icon, "field 'mItemIcon'",
                        CommonImageView.class);
        target.mItemBtn = Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_btn,
                "field 'mItemBtn'",
                DownloadTagBtn.class);
        target.mItemName = Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_name,
                "field 'mItemName'",
                TextView.class);
        // DiscountLabelView lives in this package, which is why it needs no import here.
        target.mItemDiscount = Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_discount,
                "field 'mItemDiscount'", DiscountLabelView.class);
        target.mItemInfo = Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_info,
                "field 'mItemInfo'",
                TextView.class);
        target.mItemBottomLayout = Utils
                .findRequiredViewAsType(source, R.id.common_widget_game_list_bottom_layout, "field 'mItemBottomLayout'",
                        FlowLayout.class);

        target.mServerName = Utils.findRequiredViewAsType(source,
                R.id.common_widget_game_list_item_server_name, "field 'mServerName'",
                TextView.class);
        target.mServerTime = Utils.findRequiredViewAsType(source,
                R.id.common_widget_game_list_item_server_time, "field 'mServerTime'",
                TextView.class);

        // mMidLayout is the view whose width and pre-draw listener drive the name cap, the server
        // name cap and tag trimming in CommonGameListItemView.
        target.mMidLayout = Utils.findRequiredViewAsType(source,
                R.id.common_widget_game_list_item_mid_layout, "field 'mMidLayout'",
                LinearLayout.class);

        target.mH5Btn = Utils.findRequiredViewAsType(source, R.id.common_widget_game_list_item_h5_btn,
                "field 'mH5Btn'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonGameListItemView target = this.target;
        // Calling unbind a second time throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All ten fields are nulled. setData uses several of them directly, for example mH5Btn and
        // mMidLayout, so it must not run on the target after this.
        target.mItemIcon = null;
        target.mItemBtn = null;
        target.mItemName = null;
        target.mItemDiscount = null;
        target.mItemInfo = null;
        target.mItemBottomLayout = null;
        target.mServerName = null;
        target.mServerTime = null;
        target.mMidLayout = null;
        target.mH5Btn = null;
    }
}
