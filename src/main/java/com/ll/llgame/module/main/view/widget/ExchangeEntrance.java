/*
 * Inflates a row of three trade entrance labels into this frame and sends each tap to a different
 * screen: selling an account, a web page of trading notes, or the trade record list. Every
 * constructor stores the context and runs init, so the views are found before their listeners are
 * bound. The single onClick handler picks the action by view id and then reports a numbered event
 * through DataReport.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.garrofen.utils.AppContext;

import config.WebUrls;

/**
 * 交易入口布局
 */
public class ExchangeEntrance extends FrameLayout implements View.OnClickListener {

    /**
     * Kept from the constructor so findViews can inflate with it.
     */
    private Context context;
    private TextView saleView; // 我要卖号
    private TextView descView; // 交易须知
    private TextView recordView; // 交易纪录

    public ExchangeEntrance(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ExchangeEntrance(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ExchangeEntrance(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Order matters: bindClicks dereferences the three label fields, so findViews must fill them
     * first or setOnClickListener would run on null.
     */
    private void init() {
        findViews();
        bindClicks();
    }

    private void findViews() {
        // Passing this as the root attaches the layout's views under this frame, which is why
        // findViewById on this can reach them in the next lines.
        LayoutInflater.from(context).inflate(
                R.layout.holder_exchange_entrance, this);
        saleView = (TextView) findViewById(R.id.entrance_of_sale);
        descView = (TextView) findViewById(R.id.entrance_of_desc);
        recordView = (TextView) findViewById(R.id.entrance_of_record);
    }

    private void bindClicks() {
        saleView.setOnClickListener(this);
        descView.setOnClickListener(this);
        recordView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three labels, so it dispatches on id; an id that matches none
        // does nothing and reports nothing.
        int id = v.getId();
        if (id == R.id.entrance_of_sale) {
            ViewJumpManager.openAccountForSale();
            DataReport.getInstance().newEvent().report(2900);
        } else if (id == R.id.entrance_of_desc) {
            // Uses the application context rather than the stored one, with an empty title string.
            ViewJumpManager.openWebView(AppContext.getContext(), "",
                    WebUrls.EXCHANGE_DESC_URL);
            DataReport.getInstance().newEvent().report(2902);
        } else if (id == R.id.entrance_of_record) {
            // Opens the record screen with 0 as its argument.
            ViewJumpManager.openExchangeRecord(0);
            DataReport.getInstance().newEvent().report(2903);
        }
    }
}
