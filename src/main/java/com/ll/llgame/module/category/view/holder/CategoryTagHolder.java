/*
 * Renders the category row as a wrapping layout of text tags, one per CategoryTag in the bound
 * data. Tapping a tag opens the account order screen for that tag's id and type, posts a
 * NoticeItem that closes the category screen, and reports the tap with the tag's name and id.
 */
package com.ll.llgame.module.category.view.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.widget.FlowLayout;
import com.veltevio.datareport.DataReport;
import com.proto.model.CategoryProto;
import com.ll.llgame.R;
import com.ll.llgame.module.category.model.CategoryTagData;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.garrofen.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class CategoryTagHolder extends d_2<CategoryTagData> {
    private FlowLayout tagLayout;
    private ViewGroup.LayoutParams itemParams;

    public CategoryTagHolder(View itemView) {
        super(itemView);
        tagLayout = (FlowLayout) itemView.findViewById(R.id.category_item_layout);
        // The width fits four tags per line: screen width, minus both side paddings and three 10dp
        // gaps, divided by 4. For example, with a 1080px screen, 45px padding and 10dp = 30px:
        // (1080 - 90 - 90) / 4 = 225px. The height is a fixed 40dp.
        itemParams = new ViewGroup.LayoutParams(
                (ScreenUtils.getScreenWidth() - b_4.getResources().getDimensionPixelSize(R.dimen.common_padding) * 2
                        - ScreenUtils.dpToPxInt(b_4, 10.0F) * 3) / 4,
                ScreenUtils.dpToPxInt(b_4, 40.0F)
        );
    }

    @Override
    public void a(CategoryTagData data) {
        super.a(data);
        // Old tags are removed first because holders are reused; without this, rebinding a row
        // would append to the previous tags.
        tagLayout.removeAllViews();

        for (final CategoryProto.CategoryTag tag : data.getData()) {
            View tagView = createTagView(tag);
            // Every tag in the row shares the same LayoutParams instance.
            tagLayout.addView(tagView, itemParams);
        }
    }

    private View createTagView(final CategoryProto.CategoryTag tag) {
        TextView tagView = new TextView(b_4);
        tagView.setText(tag.getName());
        tagView.setTextColor(b_4.getResources().getColor(R.color.common_black));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tagView.setPadding(ScreenUtils.dpToPxInt(b_4, 6.0F), 0, ScreenUtils.dpToPxInt(b_4, 6.0F), 0);
        // A single line with end ellipsis keeps long names inside the fixed 40dp-high cell.
        tagView.setSingleLine(true);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setGravity(Gravity.CENTER);
        tagView.setBackgroundResource(R.drawable.bg_category_item);

        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewJumpManager.openAccountOrderForGame(tag.getId(), tag.getType());
                EventBus.getDefault().post(new CommonData.NoticeItem());
                DataReport.getInstance().newEvent().addParam("categoryName", tag.getName())
                        .addParam("categoryID", "" + tag.getId())
                        .send(1545);
            }
        });

        return tagView;
    }

}
