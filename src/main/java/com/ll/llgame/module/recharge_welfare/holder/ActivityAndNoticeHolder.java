/*
 * Reuses the game-detail activity and notice row and adds a tap handler that opens the row's URL
 * in a web view, then sends a report event carrying the app and package name.
 */
package com.ll.llgame.module.recharge_welfare.holder;

import android.view.View;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.game_detail.adapter.holder.GameDetailActivityAndNoticeHolder;
import com.ll.llgame.module.game_detail.adapter.item.ItemWithInfo;
import com.ll.llgame.module.recharge_welfare.item.ActivityEntryItem;

public class ActivityAndNoticeHolder extends GameDetailActivityAndNoticeHolder {

    public ActivityAndNoticeHolder(View itemView) {
        super(itemView);

        // The listener reads the field c at tap time rather than at construction, so it acts on
        // whatever data is bound to the holder when the user taps.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemWithInfo item = (ItemWithInfo) c;
                String giftUrl = item.getInfo().getUrl();
                ViewJumpManager.openWebView(b_4, "", giftUrl);

                // The same field is cast again, this time to ActivityEntryItem, to reach the
                // activity's base app and package names for the report.
                ActivityEntryItem activityEntryItem = (ActivityEntryItem) c;
                DataReport.getInstance().newEvent()
                        .put("appName", activityEntryItem.getActivity().getBase().getAppName())
                        .put("pkgName", activityEntryItem.getActivity().getBase().getPackageName())
                        .send(1760);
            }
        });
    }
}
