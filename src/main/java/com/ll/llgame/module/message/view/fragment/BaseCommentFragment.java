/*
 * Shows a vertical list of comment messages whose rows are loaded through a MessagePresenter that
 * each subclass supplies. The view is inflated and its RecyclerView injected in onCreateView, but
 * the presenter and the list are only set up in onPageLazyStart, so the list stays empty until
 * that call. The adapter's paging callback forwards every request to the presenter, and the
 * fragment hands itself to the presenter as the ActivityView through getApi.
 */
package com.ll.llgame.module.message.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.message.contract.ApiHolder;
import com.ll.llgame.module.message.presenter.MessagePresenter;
import com.ll.llgame.module.message.view.adapter.CommentAdapter;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;
import com.proto.model.net.ActivityView;

public abstract class BaseCommentFragment extends BasePageFragment
        implements ApiHolder.ApiProvider {

    @BindView(R.id.base_comment_recycler_view)
    RecyclerView mRecyclerView;

    private MessagePresenter presenter;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_comment, container, false);
        // The unbinder is kept so onDestroyView can null mRecyclerView again; mRecyclerView can
        // only be used from this point on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageLazyStart() {
        super.onPageLazyStart();
        // The presenter must exist before the adapter is installed, because the paging callback
        // below reads the presenter field when it fires.
        initPresenter();
        initRecyclerView();
    }

    private void initPresenter() {
        presenter = createPresenter();
        presenter.bindApi(this);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(getContext()));
        CommentAdapter adapter = new CommentAdapter();
        b_2 config = new b_2();
        config.a(getContext());
        config.a("暂无数据");
        adapter.a(config);
        adapter.a(new f<c_2>() {
            @Override
            public void a(int i, int i1, final e<c_2> dataCallback) {
                // Both ints and the callback pass through unchanged, so the paging arguments are
                // whatever the presenter's loadData expects.
                presenter.loadData(i, i1, dataCallback);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    protected abstract MessagePresenter createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public ActivityView getApi() {
        return this;
    }
}
