/*
 * Consume-record page of the shared bill list: it supplies a ConsumePresenter to load pages and
 * the consume no-data string as the name used for the empty view.
 */
package com.ll.llgame.module.bill.view.fragment;

import com.ll.llgame.R;
import com.ll.llgame.module.bill.contract.BillContract;
import com.ll.llgame.module.bill.presenter.ConsumePresenter;

// 消费记录
public class BillConsumeRecordFragment extends BillRecordBaseFragment {

    @Override
    protected BillContract.ResultCallback createPresenter() {
        return new ConsumePresenter(this);
    }

    @Override
    public String getName() {
        return getString(R.string.state_consume_record_no_data);
    }
}
