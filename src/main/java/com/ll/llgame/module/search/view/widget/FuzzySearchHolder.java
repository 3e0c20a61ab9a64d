/*
 * Binds one fuzzy-search suggestion row showing a keyword. Tapping the row posts a
 * CommonData.TagHolder carrying that keyword on the default EventBus, then reports event 1204 with
 * the keyword as the name.
 */
package com.ll.llgame.module.search.view.widget;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.search.model.SearchHistoryItem;
import org.greenrobot.eventbus.EventBus;

public class FuzzySearchHolder extends d_2<SearchHistoryItem> {

    private TextView nameText;

    public FuzzySearchHolder(View itemView) {
        super(itemView);

        nameText = itemView.findViewById(R.id.holder_fuzzy_search_name);
    }

    @Override
    public void a(final SearchHistoryItem item) {
        super.a(item);

        nameText.setText(item.getKeyword());

        // The listener is set again on each bind so it captures the keyword of the item now shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CommonData.TagHolder().setTag(item.getKeyword()));
                //模糊搜索结果点击汇报
                DataReport.getInstance().newEvent()
                        .addParam("name", item.getKeyword())
                        .report(1204);
            }
        });
    }

}
