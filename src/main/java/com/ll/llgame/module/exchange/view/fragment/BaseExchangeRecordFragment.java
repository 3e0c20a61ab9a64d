/*
 * Base for the exchange record tabs. It inflates one layout, builds a SaleRecordAdapter with a
 * configured empty view, and attaches it to a vertical list. The order of the subclass hooks is
 * fixed: initPresenter, then initData and initListeners once the adapter exists, then setTopViews
 * once the list is attached. Subclasses must not touch adapter before onViewCreated.
 */
package com.ll.llgame.module.exchange.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.a.a.d.b_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.exchange.adapter.SaleRecordAdapter;

/**
 * One tab of the exchange records: a paged record list under a top tip line. Subclasses attach
 * their presenter, give the list its loader and click handling, and fill or hide the top line.
 */
public abstract class BaseExchangeRecordFragment extends BasePageFragment {

    /**
     * Created anew in every onViewCreated. It is null before the view exists and replaced if the
     * view is recreated.
     */
    protected SaleRecordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exchange_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter comes first, since the loader set in initData calls it.
        initPresenter();

        // The adapter and its empty view are ready before initData and initListeners, which both
        // call methods on adapter.
        adapter = new SaleRecordAdapter();
        b_2 emptyViewConfig = new b_2();
        emptyViewConfig.a(getContext());
        emptyViewConfig.a(getEmptyText());
        adapter.a(emptyViewConfig);
        adapter.c(false);
        // Sets the page loader before the adapter is attached to the RecyclerView below.
        initData();
        initListeners();

        RecyclerView recyclerView = view.findViewById(R.id.exchange_record_fragment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Both top views are cast to TextView, so the layout must use TextViews for these two ids.
        setTopViews((TextView) view.findViewById(R.id.exchange_record_fragment_top_tip),
                (TextView) view.findViewById(R.id.exchange_record_fragment_top_btn));
    }

    protected abstract void initPresenter();

    /**
     * Sets the list's page loader.
     */
    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void setTopViews(TextView topTextView, TextView rightTextView);

    protected abstract String getEmptyText();
}
