/*
 * Assigns BillRecordBaseFragment's mFragmentCommonList from the source view as a required
 * RecyclerView, and unbind clears it. A second unbind throws IllegalStateException because target
 * is already null.
 */
package com.ll.llgame.module.bill.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class BillRecordBaseFragment_ViewBinding implements Unbinder {

    private BillRecordBaseFragment target;

    public BillRecordBaseFragment_ViewBinding(BillRecordBaseFragment target, View source) {
        this.target = target;

        target.mFragmentCommonList = Utils.findRequiredViewAsType(source, R.id.fragment_common_list, "field 'mFragmentCommonList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BillRecordBaseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFragmentCommonList = null;
    }
}
