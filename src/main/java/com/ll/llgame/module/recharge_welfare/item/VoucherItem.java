/*
 * Adapts voucher data for the recharge welfare list, passing every constructor argument unchanged
 * to the superclass and only overriding g.
 */
package com.ll.llgame.module.recharge_welfare.item;

import com.proto.model.VoucherProto;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;

public class VoucherItem extends VoucherData {

    public VoucherItem(int type, VoucherProto.Voucher voucher, String iconUrl, String pkgName) {
        super(type, voucher, iconUrl, pkgName);
    }

    // list item type
    @Override
    public int g() {
        return 4;
    }
}
