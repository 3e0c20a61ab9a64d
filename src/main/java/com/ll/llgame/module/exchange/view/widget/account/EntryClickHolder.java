/*
 * Sets a click listener once, in the constructor, so the row's behavior never depends on bound
 * data. Each click posts a new RankItem on the default EventBus and sends data-report event 2936.
 */
package com.ll.llgame.module.exchange.view.widget.account;

import android.view.View;

import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.module.common.data.CommonData.RankItem;
import com.ll.llgame.module.exchange.node.AccountDetailGuideItem;

import org.greenrobot.eventbus.EventBus;

public class EntryClickHolder extends d_2<AccountDetailGuideItem> {

  public EntryClickHolder(View itemView) {
    super(itemView);
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new RankItem());
        DataReport.getInstance().newEvent().send(2936);
      }
    });
  }
}
