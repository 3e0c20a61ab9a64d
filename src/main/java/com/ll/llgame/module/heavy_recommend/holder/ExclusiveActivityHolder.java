/*
 * Shows the exclusive-activity card in the recommendation list. The constructor finds the card's
 * title and content container and sets a fixed heading. Each call to a replaces the container's
 * contents with a freshly inflated view. That view is filled with the exclusive activity title and
 * content taken from c.getInfo().
 */
package com.ll.llgame.module.heavy_recommend.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.heavy_recommend.adapter.item.TypeSix;

import java.text.SimpleDateFormat;

public class ExclusiveActivityHolder extends d_2<TypeSix> {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");

    private TextView titleView;
    private FrameLayout contentLayout;

    public ExclusiveActivityHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.tv_heavy_recommend_title);
        contentLayout = (FrameLayout) itemView.findViewById(R.id.layout_heavy_recommend_content);

        titleView.setText("独家活动");
    }

    @Override
    public void a(TypeSix data) {
        super.a(data);

        // Clearing first keeps a recycled holder from stacking one activity view on top of another
        // each time it is bound.
        contentLayout.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(createExclusiveView(), layoutParams);
    }

    private View createExclusiveView() {
        // A new view is inflated on every bind rather than cached, and its fields are read from
        // c.getInfo() at that moment.
        View view = LayoutInflater.from(b_4)
                .inflate(R.layout.view_heavy_recommend_exclusive_activity, null, false);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView contentView = (TextView) view.findViewById(R.id.tv_activity_content);

        titleView.setText(c.getInfo().getExclusiveActivityTitle());
        contentView.setText(c.getInfo().getExclusiveActivityContent());

        return view;
    }
}
