/*
 * Wraps one VoucherRecord proto message as a list row whose overrides return constants.
 */
package com.ll.llgame.module.voucher.view.adapter.data;

import com.proto.model.VoucherProto;

/**
 * One spending of a card on the record screen; view type 3 (ConsumeRecordHolder).
 */
public class ConsumeRecordData extends com.chad.library.a.a.c.c_2 {

    private VoucherProto.VoucherRecord record;

    public VoucherProto.VoucherRecord getRecord() {
        return record;
    }

    /**
     * Stores the given record reference as it is, null included, and returns this for chaining.
     */
    public ConsumeRecordData setRecord(VoucherProto.VoucherRecord record) {
        this.record = record;
        return this;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 3;
    }
}
