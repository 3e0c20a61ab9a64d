/*
 * Loads one voucher's consumption records for a pager view with a single request. fetchPage sends
 * a status request keyed by the voucher id. When the result is 0, it builds a list that starts
 * with an AmountData holding the remaining balance, adds one ConsumeRecordData per returned
 * record, and passes the list to the callback. A null response or any non-zero result goes to
 * onFailure, which always ends the load with an error. The page number is never read, so every
 * fetch yields the whole list.
 */
package com.ll.llgame.module.voucher.presenter;

import com.proto.model.Cmd1510Proto;
import android.app.Activity;

import com.ll.llgame.module.voucher.view.adapter.data.AmountData;
import com.ll.llgame.module.voucher.view.adapter.data.VoucherData;
import com.ll.llgame.module.voucher.view.adapter.data.ConsumeRecordData;
import com.ll.llgame.repository.VoteRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.pager.BasePagerPresenter;
import com.proto.model.VoucherProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class VoucherListPresenter2 extends BasePagerPresenter {

  private Activity activity;

  /**
   * Supplies both the voucher id for the request and the amounts for the balance item, so it must
   * carry a voucher.
   */
  private VoucherData voucherData;

  public VoucherListPresenter2(Activity activity, VoucherData data) {
    this.voucherData = data;
    this.activity = activity;
  }

  @Override
  protected void fetchPage(int page, DataCallback callback) {
    // When sendStatusRequest returns false, the load is ended with an error below instead of
    // waiting for either callback method.
    if(!VoteRequest.sendStatusRequest(voucherData.getVoucher().getVoucherId(), new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult response) {
        Cmd1510Proto.Response result = (Cmd1510Proto.Response) response.data;
        if (result != null && result.getResult() == 0) {
          // The balance is amount minus usedAmount; for example, 100 and 30 give 70. It is added
          // before any record, so it is always the first item, even when no records come back.
          List<Object> objects = new ArrayList<>();
          // first item shows the remaining amount
          objects.add(new AmountData().setAmount(voucherData.getVoucher().getAmount() - voucherData.getVoucher().getUsedAmount()));

          for (VoucherProto.VoucherRecord vr : result.getRecordList().getRecordsList()) {
            ConsumeRecordData item = new ConsumeRecordData().setRecord(vr);
            objects.add(item);
          }

          callback.onSuccess(objects);
        } else {
          // A null response or non-zero result reuses the transport-failure path, so its error
          // code decides whether the re-login dialog appears.
          onFailure(response);
        }
      }

      @Override
      public void onFailure(AsyncResult response) {
        int errorCode = response.code;
        // Code 1001 shows an error dialog and, like every other code, ends the load with an
        // error.
        switch (errorCode) {
          case 1001:
            DialogHelper.showReLoginDialog(activity);
            callback.onError();
            break;
          case 1005:
            callback.onError();
            break;
          default:
            callback.onError();
            break;
        }
      }

      @Override
      public void onProgress(int cmd, int errorCode) {

      }
    })) {
      callback.onError();
    }
  }

  @Override
  protected void fetchPageRange(int pageSize, int offset, DataCallback callback) {

  }
}
