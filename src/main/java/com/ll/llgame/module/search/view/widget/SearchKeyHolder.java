/*
 * Shows a group of search keywords as clickable chips in a FlowLayout, rebuilt from the item's
 * keyword list on every bind. All chips share this holder as their click listener. onClick takes
 * the keyword from the chip's own text, posts it as a CommonData.TagHolder on the default
 * EventBus, and reports an event chosen by the group id read through c.
 */
package com.ll.llgame.module.search.view.widget;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.search.model.SearchKeyListItem;
import com.garrofen.utils.ScreenUtils;
import org.greenrobot.eventbus.EventBus;

public class SearchKeyHolder extends d_2<SearchKeyListItem>
        implements View.OnClickListener {

    private FlowLayout keyLayout;

    public SearchKeyHolder(View view) {
        super(view);
        keyLayout = (FlowLayout) view.findViewById(R.id.search_key_layout);
    }

    @Override
    public void a(SearchKeyListItem data) {
        super.a(data);
        
        if (keyLayout == null) {
            return;
        }

        // As in HotCategoryHolder, the layout is cleared before tags are appended on each bind.
        keyLayout.removeAllViews();
        for (String tmpKey : data.getKeywords()) {
            String tagName = tmpKey;

            TextView tagView = new TextView(b_4);
            tagView.setGravity(Gravity.CENTER);

            tagView.setText(tagName);
            tagView.setTextColor(b_4.getResources().getColor(R.color.font_gray_666));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtils.dpToPx(b_4, 13));
            tagView.setSingleLine();
            tagView.setPadding(
                    ScreenUtils.dpToPxInt(b_4, 8),
                    ScreenUtils.dpToPxInt(b_4, 5),
                    ScreenUtils.dpToPxInt(b_4, 8),
                    ScreenUtils.dpToPxInt(b_4, 5));
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setBackgroundResource(R.drawable.bg_search_game_tag);

            // No tag is stored, because onClick recovers the keyword from the view's text; that
            // text must therefore stay the plain keyword.
            tagView.setOnClickListener(this);
            keyLayout.addView(tagView);
        }
    }

    @Override
    public void onClick(View v) {
        // The cast holds because only the TextViews built in a() get this listener.
        String keyName = ((TextView) v).getText().toString();
        // A chip with empty text posts nothing and reports nothing.
        if (TextUtils.isEmpty(keyName)) {
            return;
        }
        EventBus.getDefault().post(new CommonData.TagHolder().setTag(keyName));

        //按分组区分汇报事件
        int eventId = 0;
        // Group 500001 reports 1202 and group 500002 reports 1206. Any other group leaves eventId
        // at 0, so the report is skipped, although the TagHolder has already been posted.
        if (c.getGroupId() == 500001) {
            eventId = 1202;
        } else if (c.getGroupId() == 500002) {
            eventId = 1206;
        }

        if (eventId > 0) {
            DataReport.getInstance().newEvent()
                    .addParam("name", keyName)
                    .report(eventId);
        }
    }
}
