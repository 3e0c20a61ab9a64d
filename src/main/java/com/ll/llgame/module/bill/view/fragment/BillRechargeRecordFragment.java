/*
 * Recharge-record page of the shared bill list: it supplies a RechargePresenter to load pages and
 * the recharge no-data string as the name used for the empty view.
 */
package com.ll.llgame.module.bill.view.fragment;

import com.ll.llgame.R;
import com.ll.llgame.module.bill.contract.BillContract;
import com.ll.llgame.module.bill.presenter.RechargePresenter;

public class BillRechargeRecordFragment extends BillRecordBaseFragment {


    @Override
    public String getName() {
        return getString(R.string.state_recharge_record_no_data);
    }

    @Override
    protected BillContract.ResultCallback createPresenter() {
        return new RechargePresenter(this);
    }
}
