/*
 * Shared base for bill record list pages: it inflates a single RecyclerView, asks the subclass for
 * a presenter and builds a BillAdapter whose page requests go to that presenter's onResult.
 * onCreateView binds the views, then onViewCreated creates the presenter and then the list. The
 * adapter is attached to the RecyclerView only in onPageLazyStart.
 */
package com.ll.llgame.module.bill.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.proto.model.net.ActivityView;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.ll.llgame.R;
import com.ll.llgame.module.bill.contract.BillContract;
import com.ll.llgame.module.bill.view.adapter.BillAdapter;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;

public abstract class BillRecordBaseFragment extends BasePageFragment implements BillContract.BillSource{

    @BindView(R.id.fragment_common_list)
    RecyclerView mFragmentCommonList;

    private Unbinder unbinder;
    private BillContract.ResultCallback presenter;

    private BillAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page listener reads presenter only when it fires, so the presenter is created before
        // the list is configured.
        initPresenter();
        setupList();
    }

    @Override
    public void onPageLazyStart() {
        super.onPageLazyStart();
        // Depends on onViewCreated having built adapter; before that, this would set a null
        // adapter.
        mFragmentCommonList.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = createPresenter();
    }

    private void setupList(){
        mFragmentCommonList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        mFragmentCommonList.addItemDecoration(new SpacingItemDecoration(this.getContext()));
        adapter = new BillAdapter();
        b_2 emptyViewConfig = new b_2();
        emptyViewConfig.a(getContext());
        // The empty view's text comes from the subclass's getName.
        emptyViewConfig.a(getName());
        adapter.c(false);
        adapter.a(emptyViewConfig);
        adapter.a(new f<c_2>() {
            @Override
            public void a(int page, int pageSize, e<c_2> dataCallback) {
                // Page number, page size and callback pass through unchanged, and the presenter is
                // handed dataCallback.
                presenter.onResult(page, pageSize, dataCallback);
            }
        });
    }

    public void clearData(){
        if (adapter != null) {
            adapter.q();
        }
    }

    /**
     * Returns 0 before the list has been set up.
     */
    public int getDataCount(){
        if (adapter != null) {
            return adapter.j().size();
        }

        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView; unbinding clears mFragmentCommonList once the view is
        // gone.
        unbinder.unbind();
    }

    protected abstract BillContract.ResultCallback createPresenter();

    @Override
    public ActivityView getRequest() {
        // The fragment itself serves as the ActivityView for requests.
        return this;
    }
}
