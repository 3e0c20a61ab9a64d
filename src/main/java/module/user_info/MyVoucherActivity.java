/*
 * Screen built on SingleRecyclerViewActivity whose one main view is a CommonPagerView. The pager
 * lists the current user's vouchers, takes its data from VoucherListPresenter.createForMine and
 * its rows from VoucherAdapter. It uses a vertical LinearLayoutManager and puts
 * SpacingItemDecoration between rows. The title joins a fixed prefix to the voucher_name string
 * resource, so changing that resource changes the title.
 */
package module.user_info;

import android.support.v7.widget.LinearLayoutManager;

import com.ll.llgame.R;
import com.ll.llgame.module.voucher.presenter.VoucherListPresenter;
import com.ll.llgame.module.voucher.view.adapter.VoucherAdapter;
import com.ll.llgame.view.activity.SingleRecyclerViewActivity;
import com.ll.llgame.view.widget.decoration.SpacingItemDecoration;
import com.ll.llgame.view.widget.pager.CommonPagerView;

/**
 * The user's own vouchers and cards; a tap on one opens its detail.
 */
public class MyVoucherActivity extends SingleRecyclerViewActivity {

    @Override
    public CommonPagerView createMainView() {
        return new CommonPagerView.Builder(this, VoucherListPresenter.createForMine(this), VoucherAdapter.class)
                .setLayoutManager(new LinearLayoutManager(this))
                .setItemDecoration(new SpacingItemDecoration(this))
                .build();
    }

    @Override
    public String getTitleText() {
        return "我的" + getString(R.string.voucher_name);
    }
}
