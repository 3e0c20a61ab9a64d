/*
 * Shows a horizontally scrolling list of official recommended trade goods plus a "more" link, and
 * hides itself when there is nothing to show. Construction inflates the layout, then wires the
 * more link and gives the list a spacing decoration and a horizontal layout manager. setData later
 * wraps each goods record in an ItemInfo, appends one trailing item, and installs a fresh
 * OfficialRecommendAdapter. The inner SpaceItemDecoration gives the first item a left margin and
 * the last item a wider right margin.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.exchange.adapter.OfficialRecommendAdapter;
import com.ll.llgame.module.exchange.node.ItemInfo;
import com.proto.model.SaleItemProto.ExchangeGoodsInfo;
import com.garrofen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方推荐view
 */
public class ExchangeOfficialRecommendView extends FrameLayout {

    /**
     * Used for inflation, for the layout manager and for dp-to-px conversion in the decoration.
     */
    private Context context;
    private RecyclerView recyclerView;
    private TextView moreView;

    public ExchangeOfficialRecommendView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ExchangeOfficialRecommendView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ExchangeOfficialRecommendView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.exchange_official_recommend_view, this);
        moreView = (TextView) findViewById(R.id.exchange_official_recommend_more);
        recyclerView = (RecyclerView) findViewById(R.id.exchange_official_recommend_list);

        setupListeners();
    }

    /**
     * Both views are null-checked, so a layout missing either id skips that wiring instead of
     * failing during construction.
     */
    private void setupListeners() {
        if (moreView != null) {
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewJumpManager.openAccountRecommend();

                    DataReport.getInstance().newEvent().report(2943);
                }
            });
        }

        if (recyclerView != null) {
            // Added once at construction; setData only swaps the adapter, so repeated calls do not
            // stack decorations.
            recyclerView.addItemDecoration(new SpaceItemDecoration());
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL,
                    false));
        }
    }

    /**
     * A null or empty list sets the view GONE, so it takes no layout space. Example: three goods
     * give four items, three tagged 11001 carrying their goods and one trailing item tagged 11002
     * with no goods.
     */
    public void setData(List<ExchangeGoodsInfo> list) {
        if (list != null && list.size() > 0) {
            List<ItemInfo> itemInfoList = new ArrayList<>();
            for (ExchangeGoodsInfo info : list) {
                itemInfoList.add(new ItemInfo().setItem(info).setCount(11001));
            }
            // True whenever this branch runs, because the list was non-empty and each goods record
            // added one item, so exactly one trailing 11002 entry is appended.
            if (itemInfoList.size() > 0) {
                itemInfoList.add(new ItemInfo().setCount(11002));
            }

            // A new adapter on every call replaces the previous one together with its whole item
            // list.
            OfficialRecommendAdapter adapter = new OfficialRecommendAdapter(itemInfoList);
            recyclerView.setAdapter(adapter);

            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            // A negative position means the view has no adapter position yet or any more, and its
            // offsets are left as they came in.
            int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition < 0) {
                return;
            }
            // Example with four items: position 0 gets 15dp left and 10dp right, positions 1 and 2
            // get 10dp right, and position 3 gets 15dp right. With a single item, position 0
            // matches first, so it ends with 10dp right and the last-item branch is never reached.
            if (itemPosition == 0) {
                outRect.set(ScreenUtils.dpToPxInt(context, 15), 0, ScreenUtils.dpToPxInt(context, 10), 0);
            } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, ScreenUtils.dpToPxInt(context, 15), 0);
            } else {
                outRect.set(0, 0, ScreenUtils.dpToPxInt(context, 10), 0);
            }
        }
    }
}
