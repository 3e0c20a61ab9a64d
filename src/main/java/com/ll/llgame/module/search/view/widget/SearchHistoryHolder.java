/*
 * Binds the header row of the search history list, whose only action is the delete button. A tap
 * posts a CommonData.ReviewItem event on the default EventBus, then reports event 1205 with no
 * parameters.
 */
package com.ll.llgame.module.search.view.widget;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.search.model.SearchHistoryTitleItem;
import org.greenrobot.eventbus.EventBus;

public class SearchHistoryHolder extends d_2<SearchHistoryTitleItem> {

    private ImageView deleteBtn;

    public SearchHistoryHolder(View itemView) {
        super(itemView);

        deleteBtn = itemView.findViewById(R.id.search_history_delete);
    }

    @Override
    public void a(SearchHistoryTitleItem item) {
        super.a(item);

        // The listener is attached again on each bind and uses nothing from the item.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CommonData.ReviewItem());
                //删除历史记录汇报
                DataReport.getInstance().newEvent()
                        .report(1205);
            }
        });
    }
}
