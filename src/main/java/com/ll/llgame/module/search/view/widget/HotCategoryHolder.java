/*
 * Each bind rebuilds the tag views from the item's category list, formatting each name into the
 * search_hot_category string as HTML and styling it as a single-line, ellipsized chip. The
 * category proto itself is stored as the view's tag, and the holder is the one click listener
 * shared by all chips. onClick reads that tag back to open the category's game list by id and
 * name, then reports event 1209.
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
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.search.model.SearchCategoryItem;
import com.proto.model.GameProto;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.TextHelper;

/**
 * Row showing hot categories as tags in a FlowLayout; tapping one opens its game list.
 */
public class HotCategoryHolder extends d_2<SearchCategoryItem>
        implements View.OnClickListener {

    private FlowLayout categoryLayout;

    public HotCategoryHolder(View view) {
        super(view);
        categoryLayout = (FlowLayout) view.findViewById(R.id.search_hot_category_layout_layout);
    }

    @Override
    public void a(SearchCategoryItem data) {
        super.a(data);

        // If the layout is missing from the inflated view, bind leaves the row as it is and adds
        // no tags.
        if (categoryLayout == null) {
            return;
        }

        // Old tags are removed before appending, so rebinding a recycled row does not duplicate
        // tags.
        categoryLayout.removeAllViews();
        for (GameProto.GameCategory tmpKey : data.getCategoryList()) {
            String tagName = tmpKey.getName();

            TextView tagView = new TextView(b_4);
            tagView.setGravity(Gravity.CENTER);

            tagView.setText(TextHelper.toHtmlSpanned(b_4.getString(R.string.search_hot_category,
                    tagName)));
            tagView.setTextColor(b_4.getResources().getColor(R.color.font_gray_666));
            // The size is given in pixels after converting 13 dp, so it does not follow the user's
            // font scale as an sp size would.
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ScreenUtils.dpToPxInt(b_4, 13));
            tagView.setSingleLine();
            tagView.setPadding(
                    ScreenUtils.dpToPxInt(b_4, 8),
                    ScreenUtils.dpToPxInt(b_4, 5),
                    ScreenUtils.dpToPxInt(b_4, 8),
                    ScreenUtils.dpToPxInt(b_4, 5));
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setBackgroundResource(R.drawable.bg_search_game_tag);

            // Storing the proto on the view lets the one shared listener tell which category was
            // tapped.
            tagView.setTag(tmpKey);
            tagView.setOnClickListener(this);
            categoryLayout.addView(tagView);
        }
    }

    @Override
    public void onClick(View v) {
        // Views without a GameCategory tag are ignored, which also keeps the cast below from
        // failing.
        if (v.getTag() == null || !(v.getTag() instanceof GameProto.GameCategory)) {
            return;
        }
        final GameProto.GameCategory tmpKey = (GameProto.GameCategory) v.getTag();
        ViewJumpManager.openCommonCategoryGameList(tmpKey.getId(), tmpKey.getName());
        DataReport.getInstance().newEvent().addParam("categoryName", tmpKey.getName())
                .report(1209);
    }
}
