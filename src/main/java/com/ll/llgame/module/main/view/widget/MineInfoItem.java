/*
 * Labeled number item for the Mine page: the layout is inflated into this frame, ButterKnife fills
 * the number and title fields, and the chained setters write their text.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.llgame.R;

/**
 * 我的-信息条目控件
 */
public class MineInfoItem extends FrameLayout {

    /**
     * Filled by ButterKnife.bind in initView and null until then.
     */
    @BindView(R.id.mine_info_num)
    TextView mNum;
    @BindView(R.id.mine_info_title)
    TextView mTitle;

    public MineInfoItem(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MineInfoItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MineInfoItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /*
        *初始化View
        */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_info_item, this);
        // Must follow inflate, because binding looks the ids up among this view's children; the
        // returned Unbinder is dropped, so the fields stay bound for the view's whole life.
        ButterKnife.bind(this);
    }

    /**
     * Returns this so calls can chain, for example item.setNum("12").setTitle(title).
     */
    public MineInfoItem setNum(String num) {
        mNum.setText(num);
        return this;
    }

    public MineInfoItem setTitle(String title) {
        mTitle.setText(title);
        return this;
    }
}
