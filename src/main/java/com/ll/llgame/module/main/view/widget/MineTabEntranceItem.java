/*
 * Entrance item for the Mine header: a label with an icon above it, a red dot, and an integer id
 * the caller can store and read back. Every constructor inflates the layout and finds the two
 * views, and the chained setters write the label, the icon and the id.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.llgame.R;

/**
 * 我的头部的特定入口列表条目
 */
public class MineTabEntranceItem extends FrameLayout {

    private Context context;

    private TextView iconView;
    private ImageView redDotView;

    /**
     * Only stored and returned by getEntranceId; it stays 0 until setEntranceId is called.
     */
    private int entranceId;

    public MineTabEntranceItem(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MineTabEntranceItem(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MineTabEntranceItem(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.mine_tab_entranc_item, this);
        iconView = (TextView) findViewById(R.id.mine_tab_entrance_icon);
        redDotView = (ImageView) findViewById(R.id.mine_tab_entrance_red_dot);
    }

    public MineTabEntranceItem setEntranceId(int id) {
        this.entranceId = id;
        return this;
    }

    public int getEntranceId() {
        return this.entranceId;
    }

    public MineTabEntranceItem setIconTopDrawable(int drawableId) {
        // Sets only the top drawable; the zeros for left, right and bottom clear those sides, and
        // a drawableId of 0 removes the icon.
        iconView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        return this;
    }

    /**
     * Returns this so it can chain with setEntranceId and setIconTopDrawable.
     */
    public MineTabEntranceItem setLabel(String label) {
        iconView.setText(label);
        return this;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setRedDotVisibility(int visibility) {
        redDotView.setVisibility(visibility);
    }
}
