/*
 * Supplies the game detail screen with its bottom indicator, an ordered list of content widgets
 * and a fixed tab list. The widget list is chosen from fields of the loaded GameSoftData.
 * Screenshots, top description and server voucher discount are always present. An update-info
 * widget and an exclusive-welfare widget appear only when their data is filled in, and wish tips
 * replace the report holder for discount types 2 and 3.
 */
package module.game_detail;

import android.content.Context;
import android.text.TextUtils;

import com.proto.model.GameProto.GameSoftData;
import com.ll.llgame.module.game_detail.adapter.item.TabItem;
import com.ll.llgame.module.game_detail.tab.TabFactory;
import com.ll.llgame.module.game_detail.tab.TabProvider;
import com.ll.llgame.module.game_detail.widget.DetailWidgets;
import com.ll.llgame.module.game_detail.widget.ExclusiveWelfareView;
import com.ll.llgame.module.game_detail.widget.ReportHolderView;
import com.ll.llgame.module.game_detail.widget.UpdateInfoView;
import com.ll.llgame.module.game_detail.widget.VideoScreenshotHolder;
import com.ll.llgame.module.game_detail.widget.WishTipsView;
import com.ll.llgame.module.game_detail.widget.top_desc.DiscountTopDescHolder;
import com.ll.llgame.module.game_detail.widget.server_voucher_discount.ServerVoucherDiscountWidget;
import module.game_detail.view.ApkTailGuideView;

import java.util.ArrayList;
import java.util.List;

public class GameDetailWidgetFactory implements TabProvider {

    @Override
    public DetailWidgets.BottomWidget createIndicator(Context context, GameSoftData softData) {
        // Returns an ApkTailGuideView every time, ignoring softData.
        return new ApkTailGuideView(context);
    }

    @Override
    public List<DetailWidgets.SoftDataWidget> createTabItems(Context context, GameSoftData softData) {
        // The order of adds here is the order the widgets appear. There are at least four entries
        // and at most six.
        List<DetailWidgets.SoftDataWidget> itemViews = new ArrayList<>();

        VideoScreenshotHolder screenshotHolder = new VideoScreenshotHolder(context);
        itemViews.add(screenshotHolder);

        DiscountTopDescHolder topDescHolder = new DiscountTopDescHolder(context);
        itemViews.add(topDescHolder);

        // All four must hold: a non-empty version name, an update time above 0, a non-null update
        // log and non-empty log content. For example, version "1.2" with update time 0 shows no
        // update info.
        boolean needUpdateInfo = softData.getUpdateInfo() != null && !TextUtils.isEmpty(softData.getUpdateInfo().getVersionName())
                && softData.getUpdateInfo().getUpdateTime() > 0 && softData.getUpdateInfo().getUpdateLog() != null &&
                !TextUtils.isEmpty(softData.getUpdateInfo().getUpdateLog().getContent());

        if (needUpdateInfo) {
            UpdateInfoView updateInfoView = new UpdateInfoView(context);
            itemViews.add(updateInfoView);
        }

        // Exactly one of wish tips or report holder is added. For example, discount type 1, no
        // update info and empty welfare give four widgets: screenshots, top description, report
        // holder and voucher discount.
        boolean needWishTips = softData.getDiscount().getDiscountType() == 2 ||
                softData.getDiscount().getDiscountType() == 3;

        if (needWishTips) {
            WishTipsView wishTipsView = new WishTipsView(context);
            itemViews.add(wishTipsView);
        } else {
            ReportHolderView reportHolderView = new ReportHolderView(context);
            itemViews.add(reportHolderView);
        }

        ServerVoucherDiscountWidget serverVoucherDiscountWidget = new ServerVoucherDiscountWidget(context);
        itemViews.add(serverVoucherDiscountWidget);

        // 独家福利
        if (!TextUtils.isEmpty(softData.getExclusiveWelfare())) {
            ExclusiveWelfareView welfareView = new ExclusiveWelfareView(context);
            itemViews.add(welfareView);
        }

        return itemViews;
    }

    @Override
    public List<TabItem> createTabs(GameSoftData softData) {
        // Always four tabs, created by TabFactory for ids 1 to 4 in that order, whatever the data.
        List<TabItem> tabItems = new ArrayList<>();
        tabItems.add(TabFactory.createTab(1, softData));
        tabItems.add(TabFactory.createTab(2, softData));
        tabItems.add(TabFactory.createTab(3, softData));
        tabItems.add(TabFactory.createTab(4, softData));
        return tabItems;
    }
}
