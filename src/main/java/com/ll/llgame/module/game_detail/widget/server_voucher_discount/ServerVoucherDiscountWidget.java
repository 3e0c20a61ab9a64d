/*
 * Adds a voucher cell to the right of the server cell. The title is the voucher name in bold,
 * followed by a smaller grey count suffix. When vouchers exist, the cell is highlighted, shows the
 * voucher description and opens the voucher page on click. Otherwise the cell is grey with a fixed
 * subtitle, and a click shows a toast and reports a different event.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.proto.model.GameProto.VoucherInfo;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.garrofen.utils.ScreenUtils;
import com.garrofen.utils.ToastUtil;

public class ServerVoucherDiscountWidget extends ServerVoucherDiscountBaseView {

    public ServerVoucherDiscountWidget(Context context) {
        super(context);
    }

    @Override
    protected void setupContent() {
        VoucherInfo voucher = softData.getVoucherInfo();
        View voucherView = null;
        String voucherStr = getContext().getString(R.string.voucher_name);
        String voucherNum = "";
        // A count of 0 gives no suffix, 1 to 99 gives "(n)" (7 becomes "(7)"), and 100 or more
        // gives "(99+)".
        if(voucher.getVoucherCount() > 0){
            if(voucher.getVoucherCount() >= 100){
                voucherNum = "(99+)";
            }else{
                voucherNum = "(" + voucher.getVoucherCount() +")";
            }
        }
        SpannableString titleStr = new SpannableString(voucherStr + voucherNum);
        // Bold covers only the name. The size and colour spans run from the end of the name to the
        // end of the string, so with no suffix their range is empty.
        titleStr.setSpan(new StyleSpan(Typeface.BOLD), 0, voucherStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 12sp is converted to pixels so the count stays smaller than the title text.
        titleStr.setSpan(new AbsoluteSizeSpan((int)ScreenUtils.spToPx(getContext().getResources(),12)), voucherStr.length(), titleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_gray_999)), voucherStr.length(), titleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same positive-count test sets the subtitle text, the highlight and the click branch.
        voucherView = createSubView(titleStr, voucher.getVoucherCount() > 0 ? voucher.getVoucherDesc() : "折扣之后再打折", voucher.getVoucherCount() > 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the VoucherInfo captured when the cell was built, not a newer
                // softData value.
                if(voucher.getVoucherCount() > 0){
                    String appName = ServerVoucherDiscountWidget.this.softData.getBase().getAppName();
                    String packagename = ServerVoucherDiscountWidget.this.softData.getBase().getPackageName();
                    ViewJumpManager.openGameVoucher(packagename, appName,ServerVoucherDiscountWidget.this.softData.getId());
                    DataReport.getInstance().newEvent()
                            .put("appName", ServerVoucherDiscountWidget.this.softData.getBase().getAppName())
                            .put("pkgName", ServerVoucherDiscountWidget.this.softData.getBase().getPackageName())
                            .report(1752);
                }else{
                    // The toast text inserts the same voucher name string resource that the title
                    // uses.
                    ToastUtil.showAppToastShort(String.format("暂无可领%s", getContext().getString(com.ll.llgame.R.string.voucher_name)));
                    DataReport.getInstance().newEvent()
                            .put("appName", ServerVoucherDiscountWidget.this.softData.getBase().getAppName())
                            .put("pkgName", ServerVoucherDiscountWidget.this.softData.getBase().getPackageName())
                            .report(1751);
                }
            }
        }, null);
        // With both cells at zero width and weight 1, they split the row's remaining width equally
        // after margins.
        LayoutParams firstParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        firstParams.weight = 1;
        firstParams.leftMargin = ScreenUtils.dpToPxInt(getContext(), 5f);
        this.addView(voucherView, firstParams);
    }
}
