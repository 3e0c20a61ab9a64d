/*
 * Shared list page for the user's gifts; subclasses supply the loader, the empty-list hint and a
 * gift type that picks the item class paging reads from. onCreateView inflates the common list
 * layout and binds the RecyclerView. onViewCreated creates the loader, then the adapter with its
 * empty config and page callback, and onPageLazyStart attaches the adapter to the list. The page
 * callback asks the loader for page 0 with id 0, and for later pages with the gift id of the last
 * element of adapter.j(). clearList and getCount do nothing or return 0 before the adapter exists.
 */
package com.ll.llgame.module.gift.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.gift.adapter.GiftAdapter;
import com.ll.llgame.module.gift.contract.GiftContract;
import com.ll.llgame.module.gift.item.GotGiftItem;
import com.ll.llgame.module.gift.item.OutOfDateGiftItem;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;

public abstract class MyGiftBaseFragment extends BasePageFragment implements GiftContract.PageHost {

    @BindView(R.id.fragment_common_list)
    RecyclerView mFragmentCommonList;

    private GiftAdapter adapter;
    private GiftContract.LoadCallback loader;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_common_list,
                container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader must exist before the adapter's page callback can run, because that callback
        // calls loader.load.
        bindLoader();
        initList();
    }

    @Override
    public void onPageLazyStart() {
        super.onPageLazyStart();
        // The adapter is built in onViewCreated, but it is set on the list only here.
        mFragmentCommonList.setAdapter(adapter);
    }

    private void bindLoader() {
        loader = createLoader();
    }

    private void initList() {
        mFragmentCommonList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        mFragmentCommonList.addItemDecoration(new SpacingItemDecoration(getContext()));
        adapter = new GiftAdapter();
        b_2 emptyConfig = new b_2();
        emptyConfig.a(getContext());
        emptyConfig.a(getEmptyHint());
        adapter.a(emptyConfig);
        adapter.a(new f<c_2>() {
            @Override
            public void a(int page, int pageSize, e<c_2> callback) {
                // The first page passes page itself, which is 0, as the id.
                if (page == 0) {
                    loader.load(page, pageSize, callback);
                } else {
                    // next page starts after the id of the last loaded gift
                    long lastGiftId = 0;
                    // The cast must match the items the loader adds: type 1 pairs with
                    // GotGiftLoader's GotGiftItem and type 2 with OutOfDateGiftLoader's
                    // OutOfDateGiftItem. Any other type keeps id 0. Example: if the last of 20
                    // elements has gift id 870, the next call is load(870, pageSize, callback).
                    if (getGiftType() == 1) {
                        lastGiftId = ((GotGiftItem) adapter.j().
                                get(adapter.j().size() - 1))
                                .getGift().getGiftId();
                    } else if (getGiftType() == 2) {
                        lastGiftId = ((OutOfDateGiftItem) adapter.j().
                                get(adapter.j().size() - 1))
                                .getGift().getGiftId();
                    }

                    loader.load(lastGiftId, pageSize, callback);
                }
            }
        });
    }

    public void clearList() {
        // adapter stays null until onViewCreated has run.
        if (adapter != null) {
            adapter.q();
        }
    }

    public int getCount() {
        if (adapter != null) {
            return adapter.j().size();
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder was set in onCreateView, and unbinding sets mFragmentCommonList to null.
        unbinder.unbind();
    }

    protected abstract String getEmptyHint();

    protected abstract GiftContract.LoadCallback createLoader();

    /**
     * Must return 1 or 2 to match the loader, as the page callback casts by this value.
     */
    protected abstract int getGiftType();

}
