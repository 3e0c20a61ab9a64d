/*
 * Header row with three entrances, and each click sends its own report event before opening a
 * screen. Recycle and exchange both call openExchangeRecord, with 2 and 0 respectively. Report
 * calls openMyReport.
 */
package com.ll.llgame.module.my_game.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.my_game.adapter.item.MyGameHeaderItem;

/**
 * Description : 我的游戏权益 顶部 tab
 */
public class MyRightsGameTopTabHolder extends d_2<MyGameHeaderItem> implements
    View.OnClickListener {

  private final String tag = "MyRightsGameTopTabHolder";

  @BindView(R.id.entrance_of_recycle)
  TextView mRecycle;

  @BindView(R.id.entrance_of_exchange)
  TextView mExchange;

  @BindView(R.id.entrance_of_report)
  TextView mReport;

  /**
   * Listeners are set after ButterKnife.bind because the three fields are null before it runs.
   */
  public MyRightsGameTopTabHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    mRecycle.setOnClickListener(this);
    mExchange.setOnClickListener(this);
    mReport.setOnClickListener(this);
  }

  /**
   * Adds nothing to the base call, since the row has no content that depends on the item.
   */
  @Override
  public void a(MyGameHeaderItem item) {
    super.a(item);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.entrance_of_recycle) {
      DataReport.getInstance().newEvent().report(3002);

      ViewJumpManager.openExchangeRecord(2);
    } else if (v.getId() == R.id.entrance_of_exchange) {
      DataReport.getInstance().newEvent().report(3003);

      ViewJumpManager.openExchangeRecord(0);
    } else if (v.getId() == R.id.entrance_of_report) {
      DataReport.getInstance().newEvent().report(3004);

      ViewJumpManager.openMyReport();
    }
  }
}
