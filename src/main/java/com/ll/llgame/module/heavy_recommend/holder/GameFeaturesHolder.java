/*
 * Fills a card section with up to two rows: the game's tags, and a group row with a join button.
 * The rows are built inside a one-shot pre-draw listener because the tag row is sized from
 * contentLayout's measured width, which is not known until layout has run. Tags are fitted
 * greedily into that width. The join button calls ViewJumpManager.contactQq with the group number
 * and reports a DataReport event.
 */
package com.ll.llgame.module.heavy_recommend.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.heavy_recommend.adapter.item.TypeFour;
import com.proto.model.GameProto;
import com.proto.model.VipData;
import com.garrofen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GameFeaturesHolder extends d_2<TypeFour> {
    private TextView titleView;
    private FrameLayout contentLayout;
    
    public GameFeaturesHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_heavy_recommend_title);
        contentLayout = itemView.findViewById(R.id.layout_heavy_recommend_content);
        
        titleView.setText("游戏特点");
    }
    
    /**
     * Each call registers a new listener that clears and rebuilds the content, then removes
     * itself. Returning false cancels the pending frame, so it is drawn again with the new rows in
     * place.
     */
    @Override
    public void a(final TypeFour item) {
        super.a(item);
        // 需要内容区宽度来排布标签，因此在绘制前再填充内容
        itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentLayout.removeAllViews();
                List<View> viewList = new ArrayList<>();
                if (item.getSoftData().getTagsCount() > 0) {
                    View view = createTagsView(item.getSoftData().getTagsList());
                    viewList.add(view);
                }
                
                if (item.getSoftData().hasQqGroup()) {
                    View view = createQqGroupView(item.getSoftData().getQqGroupTitle(),
                            item.getSoftData().getQqGroup());
                    viewList.add(view);
                }
                
                // A single row is 30dp high and fills the width. Two rows stack vertically at 30dp
                // each with a 12dp gap. With neither tags nor a group, nothing is added.
                if (viewList.size() == 1) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) ScreenUtils.dpToPxInt(b_4, 30));
                    contentLayout.addView(viewList.get(0), layoutParams);
                } else if (viewList.size() == 2) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout linearLayout = new LinearLayout(b_4);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    contentLayout.addView(linearLayout, layoutParams);
                    
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) ScreenUtils.dpToPxInt(b_4, 30));
                    linearLayout.addView(viewList.get(0), layoutParams1);
                    
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) ScreenUtils.dpToPxInt(b_4, 30));
                    layoutParams2.topMargin = ScreenUtils.dpToPxInt(b_4, 12);
                    linearLayout.addView(viewList.get(1), layoutParams2);
                }
                
                itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                
                return false;
            }
        });
    }
    
    /**
     * Shows the group title and number joined by a colon. The join click passes the group number
     * and 2 to ViewJumpManager.contactQq before reporting the event.
     */
    private View createQqGroupView(String groupName,
                                   final VipData.VipLevelConfig vipLevelConfig) {
        View view = LayoutInflater.from(b_4).inflate(R.layout.view_heavy_recommend_join_qq_group, null, false);
        TextView descView = view.findViewById(R.id.tv_qq_group_desc);
        TextView joinView = view.findViewById(R.id.tv_join);
        
        descView.setText(String.format("%s:%s", groupName, vipLevelConfig.getGroupNumber()));
        joinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewJumpManager.contactQq(vipLevelConfig.getGroupNumber(), 2);
                
                DataReport.getInstance().newEvent()
                        .addParam("appName", GameFeaturesHolder.this.c.getSoftData().getBase().getAppName())
                        .addParam("pkgName", GameFeaturesHolder.this.c.getSoftData().getBase().getPackageName()).report(1531);
            }
        });
        return view;
    }
    
    // 按内容区剩余宽度挑选最多4个标签
    private View createTagsView(List<GameProto.TagInfo> tags) {
        // The budget is the content width less 24dp. The first tag is always taken and costs its
        // text width plus 10dp, its two 5dp paddings. Each later tag is taken only if its text
        // width alone fits what is left, and then costs 15dp more, adding the 5dp margin. The loop
        // stops at the first tag that does not fit, or after four. Example at density 3 with a
        // 900px width: 828px is left, a 120px tag leaves 678, a 200px tag leaves 433, and a 500px
        // tag stops the loop. The compound subtraction truncates its float result into the int
        // budget.
        int max_width = (int) (contentLayout.getWidth() - ScreenUtils.dpToPx(b_4, 24));
        
        List<View> selectTags = new ArrayList<>();
        for (int i = 0; i < tags.size() && i < 4; i++) {
            if (i == 0) {
                String tagText = tags.get(i).getName();
                TextView textView = createTagView(tagText);
                
                selectTags.add(textView);
                max_width -= textView.getPaint()
                        .measureText(tagText) + ScreenUtils.dpToPx(b_4, 10);
            } else {
                String tagText = tags.get(i).getName();
                TextView textView = createTagView(tagText);
                
                if (max_width < textView.getPaint().measureText(tagText)) {
                    break;
                } else {
                    selectTags.add(textView);
                    max_width -= textView.getPaint().measureText(tagText) + ScreenUtils.dpToPx(b_4, 15);
                }
            }
        }
        
        LinearLayout layout = new LinearLayout(b_4);
        
        for (int i = 0; i < selectTags.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) ScreenUtils.dpToPxInt(b_4, 30));
            // Only the last tag has no right margin, matching the 5dp that the width budget
            // charges between tags.
            if (i != selectTags.size() - 1) {
                params.rightMargin = (int) ScreenUtils.dpToPx(b_4, 5);
            }
            layout.addView(selectTags.get(i), params);
        }
        
        return layout;
    }
    
    /**
     * Tags keep to one line and end in an ellipsis when wider than their slot.
     */
    private TextView createTagView(String text) {
        TextView tv = new TextView(b_4);
        tv.setBackgroundResource(R.drawable.bg_common_gray_round);
        tv.setPadding((int) ScreenUtils.dpToPx(b_4, 5), 0, (int) ScreenUtils.dpToPx(b_4, 5), 0);
        tv.setSingleLine(true);
        tv.setLines(1);
        tv.setGravity(Gravity.CENTER);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setText(text);
        return tv;
    }
}
