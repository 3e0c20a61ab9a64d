/*
 * Lays out a horizontal row of cells for a game detail page: a server-opening cell built here,
 * followed by whatever the subclass adds. setSoftData stores the data and, when it is not null,
 * calls buildContent and then setupContent, so the server cell always comes first. buildContent
 * picks one of three server cases from the ServerInfo and builds each cell through createSubView,
 * which inflates a shared title-and-subtitle layout. The cell's click action depends on the case:
 * open the server page, post an AdSlot event, or open the page and report.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proto.model.GameProto.GameSoftData;
import com.proto.model.GameProto.ServerInfo;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.game_detail.widget.DetailWidgets;
import com.ll.llgame.utils.BoldText;
import com.ll.llgame.utils.DateFormatter;
import com.garrofen.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class ServerVoucherDiscountBaseView extends LinearLayout implements DetailWidgets.SoftDataWidget {

    /**
     * Null until setSoftData runs. setupContent reads it only after the null check has passed.
     */
    protected GameSoftData softData;

    protected DetailWidgets.WidgetHost host;

    public ServerVoucherDiscountBaseView(Context context) {
        this(context, null);
    }

    public ServerVoucherDiscountBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Horizontal orientation puts the server cell and the subclass's cell side by side.
     */
    public ServerVoucherDiscountBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Null data returns early and leaves the children alone. Each non-null call adds new cells,
     * because nothing removes the existing ones.
     */
    @Override
    public void setSoftData(GameSoftData softData) {
        this.softData = softData;
        if (softData == null) {
            return;
        }
        buildContent();
        setupContent();
    }

    @Override
    public void setHost(DetailWidgets.WidgetHost host) {
        this.host = host;
    }

    @Override
    public ViewGroup.LayoutParams getViewLayoutParams() {
        // Margins of 15dp are converted to pixels for the screen density; at density 2 that is
        // 30px on each of the bottom, left and right.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = ScreenUtils.dpToPxInt(this.getContext(),15);
        params.leftMargin = ScreenUtils.dpToPxInt(this.getContext(),15);
        params.rightMargin = ScreenUtils.dpToPxInt(this.getContext(),15);
        return params;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Chooses the cell by checking server type 1 first, then whether ServerInfo is absent, then
     * falls back to the plain server time.
     */
    protected void buildContent() {
        ServerInfo serverInfo = softData.getServerInfo();
        View newServerView = null;
        if (serverInfo.getServerType() == 1) {
            Spannable title = null;
            Spannable serverInfoSpan = null;
            // A new-server flag of 1 shows the short opening date and the server name. Otherwise
            // the title is fixed text and the subtitle is the server notice.
            if (serverInfo.getNewServerFlag() == 1) {
                // 新服显示为开服时间
                String formatedDateWithBestScheme = formatTime(serverInfo.getOpenTime() * 1000L, true);
                title = BoldText.makeBold(formatedDateWithBestScheme);
                String serverName = serverInfo.getServerName();
                // Span 0 to 3 colours exactly the three-character prefix "新服：" and leaves the
                // server name in the default colour.
                serverInfoSpan = new SpannableString("新服：" + serverName);
                ((SpannableString)serverInfoSpan).setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_orange2)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                title = BoldText.makeBold("动态开服");
                serverInfoSpan = new SpannableString(serverInfo.getServerNotice());
            }
            newServerView = createSubView(title, serverInfoSpan, true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewJumpManager.openGameOpenServer(getContext(),softData);
                }
            }, null);
        } else if (!softData.hasServerInfo()) {// 普通游戏显示为未获取到开服信息
            // With no server info, the subtitle "开服通知我" is coloured blue across its full length.
            SpannableString spannableString = new SpannableString("开服通知我");
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_blue)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            newServerView = createSubView(BoldText.makeBold("未获取到开服信息"), spannableString, true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click opens no page here. It posts an AdSlot event for another component
                    // and reports with the app and package name.
                    EventBus.getDefault().post(new CommonData.AdSlot());
                    DataReport.getInstance().newEvent()
                            .put("appName", softData.getBase().getAppName())
                            .put("pkgName", softData.getBase().getPackageName())
                            .report(1749);
                }
            }, null);
        } else { // 普通游戏显示为开服时间
            // The flag picks the short date format for new servers and the full format otherwise.
            String formatedDate = formatTime(serverInfo.getOpenTime() * 1000L,serverInfo.getNewServerFlag() == 1);
            Spannable titleSpan = BoldText.makeBold(formatedDate);
            String serverName = serverInfo.getServerName();
            Spannable serverInfoSpan = new SpannableString("新服：" + serverName);
            ((SpannableString)serverInfoSpan).setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_orange2)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            newServerView = createSubView(titleSpan, serverInfoSpan, true, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewJumpManager.openGameOpenServer(getContext(),softData);

                    DataReport.getInstance().newEvent()
                            .put("appName", softData.getBase().getAppName())
                            .put("pkgName", softData.getBase().getPackageName())
                            .report(1750);
                }
            }, null);
        }

        // Zero width with weight 1 makes this cell share the row with the subclass's cell. The 5dp
        // right margin plus the widget's 5dp left margin leaves a 10dp gap between them.
        LayoutParams firstParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        firstParams.weight = 1;
        firstParams.rightMargin = ScreenUtils.dpToPxInt(getContext(), 5f);
        this.addView(newServerView, firstParams);
    }

    /**
     * best=true uses DateFormatter.formatDateShort; false uses formatDate.
     */
    protected String formatTime(long timestamp, boolean best) {
        return best? DateFormatter.formatDateShort(timestamp): DateFormatter.formatDate(timestamp);
    }

    /**
     * Inflates with no parent, so the caller must add the view with its own layout params.
     * highlight picks black and dark-grey text, otherwise both lines are light grey. A null
     * listener leaves the cell unclickable, and a null icon hides the right image.
     */
    protected View createSubView(CharSequence title, CharSequence sub, boolean highlight, OnClickListener onClickListener, Drawable rightIcon) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_game_detail_module_sub_view, null, false);
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_game_detail_sub_module_title);
        TextView subTextView = (TextView) view.findViewById(R.id.tv_game_detail_sub_module_sub_title);
        ImageView rightIconView = (ImageView) view.findViewById(R.id.iv_title_right);

        titleTextView.setText(title);
        subTextView.setText(sub);

        if (highlight) {
            titleTextView.setTextColor(getResources().getColor(R.color.common_black));
            subTextView.setTextColor(getResources().getColor(R.color.font_gray_666));
        } else {
            titleTextView.setTextColor(getResources().getColor(R.color.font_gray_999));
            subTextView.setTextColor(getResources().getColor(R.color.font_gray_999));
        }

        if (onClickListener != null) {
            view.setOnClickListener(onClickListener);
        }

        if (rightIcon != null) {
            rightIconView.setVisibility(View.VISIBLE);
            rightIconView.setImageDrawable(rightIcon);
        } else {
            rightIconView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Called right after buildContent, only when softData is not null, to add the subclass's cells
     * after the server cell.
     */
    protected abstract void setupContent();
}
