/*
 * Fills a FlowLayout with one text tile per category, sized so that three tiles fit across a row.
 * Each bind rebuilds all the tiles. Tapping a tile opens that category's game list and reports
 * event 1538 with the category's name and id.
 */
package com.ll.llgame.module.main.view.widget.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.proto.model.CategoryProto;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.main.model.EntryGroupItem;
import com.chad.library.a.a.d_2;
import com.garrofen.utils.ScreenUtils;

public class CategoryHolder extends d_2<EntryGroupItem> {
  private FlowLayout categoryFlow;

  /**
   * Computed once in the constructor and shared by every tile, so a later change in screen width
   * does not resize the tiles.
   */
  private ViewGroup.LayoutParams itemLayoutParams;
  public CategoryHolder(View view) {
    super(view);
    categoryFlow = (FlowLayout) view.findViewById(R.id.recommend_category);

    // Width is (screen width − 2 × common_padding − 2 × 12dp) / 3. For example, a 1080px screen
    // with 45px padding and 12dp = 36px gives (1080 − 90 − 72) / 3 = 306px. Integer division drops
    // any remainder. Height is fixed at 40dp.
    itemLayoutParams = new ViewGroup.LayoutParams((ScreenUtils.getScreenWidth() - b_4.getResources().getDimensionPixelSize(R.dimen.common_padding) * 2 - ScreenUtils.dpToPxInt(b_4, 12) * 2) / 3, ScreenUtils.dpToPxInt(b_4, 40));
  }

  @Override
  public void a(EntryGroupItem entryGroup) {
    super.a(entryGroup);

    // The tiles are cleared first, so a reused holder does not stack the new tiles after the old
    // ones.
    categoryFlow.removeAllViews();
    for (final CategoryProto.Category category : entryGroup.getEntries()) {
      categoryFlow.addView(createCategoryView(category), itemLayoutParams);
    }
  }

  private View createCategoryView(final CategoryProto.Category category) {
    TextView view = new TextView(b_4);
    view.setText(category.getTitle());
    view.setTextColor(b_4.getResources().getColor(R.color.common_black));
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    // Horizontal padding of 12dp on each side, combined with single-line text ellipsized at the
    // end, truncates long titles inside the fixed tile width.
    view.setPadding(ScreenUtils.dpToPxInt(b_4, 12), 0, ScreenUtils.dpToPxInt(b_4, 12), 0);
    view.setSingleLine();
    view.setEllipsize(TextUtils.TruncateAt.END);
    view.setGravity(Gravity.CENTER);
    view.setBackgroundResource(R.drawable.bg_category_item);

    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Navigation and reporting use getName, while the tile shows getTitle.
        ViewJumpManager.openCommonCategoryGameList(category.getId(), category.getName());

        DataReport.getInstance().newEvent()
            .addParam("categoryName", category.getName())
            .addParam("categoryID", category.getId() + "")
            .send(1538);
      }
    });

    return view;
  }
}
