/*
 * Shows the recharge welfare list for one game, whose GameSoftData arrives as protobuf bytes in
 * the launch intent and is parsed back into softData by prepareMainView. createMainView builds a
 * CommonPagerView with a RechargeWelfarePresenter holding softData, a linear list, the spacing
 * decoration below, and an observer that paints a watermark background the first time the adapter
 * reports a non-empty j(). onCreate marks the window secure, adds a title-bar link that opens the
 * voucher page and reports an event, then refreshes the list.
 */
package com.ll.llgame.module.recharge_welfare.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.google.protobuf.InvalidProtocolBufferException;
import com.chad.library.a.a.c_2;
import com.veltevio.basic_lib.widget.WatermarkDrawable;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.recharge_welfare.adapter.RechargeWelfareAdapter;
import com.ll.llgame.module.recharge_welfare.presenter2.RechargeWelfarePresenter;
import com.ll.llgame.view.activity.SingleRecyclerViewActivity;
import com.ll.llgame.view.widget.pager.CommonPagerView;
import com.proto.model.GameProto;
import com.garrofen.utils.ScreenUtils;

public class RechargeWlefareActivity extends SingleRecyclerViewActivity {

    /**
     * Set on the first non-empty change so the watermark drawable is built and applied once, not
     * again on every later data change.
     */
    private boolean backgroundApplied;
    /**
     * Stays null when the launch intent has no soft data extra or its bytes fail to parse.
     */
    private GameProto.GameSoftData softData;

    @Override
    public CommonPagerView createMainView() {
        // The presenter receives whatever softData holds at the moment this builder runs.
        return new CommonPagerView.Builder(this, new RechargeWelfarePresenter(softData),
            RechargeWelfareAdapter.class)
            .setLoadMoreText(getResources().getString(R.string.no_charge_welfare_tips))
            .setObserver(new CommonPagerView.AdapterObserver() {
                @Override
                public void onChanged(c_2 adapter) {
                    super.onChanged(adapter);
                    if (!backgroundApplied && adapter.j().size() > 0) {
                        backgroundApplied = true;
                        // watermark background showing the user's uin
                        mainView.getView().setBackground(
                            new WatermarkDrawable.Builder().setRotation(-30)
                                .setBackgroundColor(getResources().getColor(R.color.common_gray_bg))
                                .setTextColor(Color.parseColor("#99DFDFDF"))
                                .setTextSize((int) ScreenUtils.spToPx(getResources(), 12f))
                            .setText("" + UserInfoManager.getUserInfo().getUin())
                                .build());
                    }
                }
            })
            .setLoadMoreEnabled(false)
            .setAutoLoad(false)
            .setLayoutManager(new LinearLayoutManager(this))
            .setItemDecoration(new ItemSpacingDecoration())
            .build();
    }

    /**
     * The soft data is sent as protobuf bytes under INTENT_SOFT_DATA and parsed back in
     * prepareMainView.
     */
    public static void launch(Context context, GameProto.GameSoftData softData) {
        Intent intent = new Intent(context, RechargeWlefareActivity.class);
        intent.putExtra(INTENT_SOFT_DATA, softData.toByteArray());
        // Starting an activity from a context that is not an Activity, such as an application or
        // service context, needs FLAG_ACTIVITY_NEW_TASK, otherwise the platform throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "优惠计划";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays, and
        // that covers the watermarked list too.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The right-hand text is the my_voucher format string with the voucher_name string
        // inserted into it.
        titleBar.setRightTextStr(getString(R.string.my_voucher, getString(R.string.voucher_name)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewJumpManager.openMyVoucher();
                // softData is only set once prepareMainView has parsed the intent extra; if
                // that never ran or parsing failed, this click dereferences null.
                DataReport.getInstance().newEvent().put("appName", softData.getBase().getAppName())
                        .put("pkgName", softData.getBase().getPackageName()).report(1761);
            }
        });
        // The builder turns auto load off, and this refresh is the only call in this class that
        // asks the main view to load.
        mainView.refresh();
    }

    private static final String INTENT_SOFT_DATA = "INTENT_SOFT_DATA";

    @Override
    protected void prepareMainView() {
        super.prepareMainView();
        Intent intent = getIntent();
        // With no intent or no extra, nothing is parsed and softData stays null.
        if (intent == null || !intent.hasExtra(INTENT_SOFT_DATA)) {
            return;
        }
        try {
            softData = GameProto.GameSoftData.parseFrom(intent.getByteArrayExtra(INTENT_SOFT_DATA));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets per-item offsets: a top gap picked from the item's view type, and for type 4 also from
     * the previous item's type, plus a 10dp bottom gap on the last position only.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // getChildAdapterPosition returns NO_POSITION (-1) for a view that has no adapter
            // position, and such a view keeps the zero offsets set by super.
            if (position < 0) {
                return;
            }

            c_2 adapter = (c_2) parent.getAdapter();
            // Position 0 has no predecessor, so -1 is used as its previous type, and a type 4 item
            // at position 0 therefore gets 10dp.
            int prevType = position == 0 ?
                -1 : adapter.getItemViewType(position - 1);
            int type = adapter.getItemViewType(position);
            // top spacing in dp, chosen by the item's view type
            int topSpacing = 15;
            switch (type) {
                case 4:
                    // keeps 15 right after a type 3 item, otherwise same as types 2 and 7
                    if (prevType == 3) {
                        break;
                    }
                case 2:
                case 7:
                    topSpacing = 10;
                    break;
                case 3:
                    topSpacing = 25;
                    break;
                case 5:
                    break;
                case 6:
                    topSpacing = 20;
                    break;
                // Any type not listed in the cases above, including 0 and 1, gets no top gap.
                default:
                    topSpacing = 0;
                    break;
            }
            // Example: with j().size() equal to 5, position 4 gets a 10dp bottom gap and positions
            // 0 to 3 get none.
            int bottomSpacing = position == adapter.j().size() - 1 ?
                ScreenUtils.dpToPxInt(RechargeWlefareActivity.this, 10f) : 0;
            // Left and right stay 0; the top gap is converted from dp to pixels here, and the
            // bottom gap was already converted above.
            outRect.set(0, ScreenUtils.dpToPxInt(RechargeWlefareActivity.this,
                topSpacing), 0, bottomSpacing);
        }
    }
}
