/*
 * Binds the two customer-service tiles of the personal tab. Each bind sets click listeners that
 * open either the feedback page or the VIP service contact and then report an event with the page
 * name.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.model.PlayerServiceItem;
import com.veltevio.datareport.DataReport;

/**
 * 我的 客服中心
 */
public class ServiceHolder extends d_2<PlayerServiceItem> {

  private View feedbackLayout;
  private View csLayout;

  public ServiceHolder(View view) {
    super(view);

    feedbackLayout = view.findViewById(R.id.player_service_feedback_layout);
    csLayout = view.findViewById(R.id.player_service_cs_layout);
  }

  @Override
  public void a(final PlayerServiceItem item) {
    super.a(item);

    // Listeners are created anew on every bind and replace the earlier ones; the bound item's
    // fields are not read here.
    feedbackLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewJumpManager.openFeedback(b_4);
        DataReport.getInstance().newEvent().addParam("page", "我的tab").report(2126);
      }
    });

    csLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The customer-service entry opens the VIP service URL and type through contactQq.
        ViewJumpManager.contactQq(
                UserInfoManager.getVipServiceUrl(),
                UserInfoManager.getVipServiceType());
        DataReport.getInstance().newEvent().addParam("page", "我的tab").report(2127);
      }
    });
  }
}
