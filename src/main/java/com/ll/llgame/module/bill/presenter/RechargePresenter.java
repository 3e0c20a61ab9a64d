/*
 * Loads one page of recharge records. onResult sends the item request carrying the holder's
 * request, wraps each RechargeRecord in a RechargeItem and hands the list to the adapter's
 * a(list). On any failure, and when the send itself returns false, the adapter gets a() with no
 * list. When page 0 holds at least one record, an IntValue of 1 is posted on EventBus so
 * BillActivity can reveal its clear button.
 */
package com.ll.llgame.module.bill.presenter;

import com.proto.model.Cmd1512Proto;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.bill.contract.BillContract.BillSource;
import com.ll.llgame.module.bill.view.adapter.data.RechargeItem;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.repository.ShopRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.BillProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RechargePresenter extends BillPresenterBase {

  public RechargePresenter(BillSource source) {
    super(source);
  }

  /**
   * Code 1 is what this presenter posts on EventBus, distinct from the consume presenter's 2.
   */
  public int getType() {
    return 1;
  }

  @Override
  public void onResult(final int page, final int pageSize, final e adapter) {
    boolean ret = ShopRequest.sendItemRequest(page, pageSize, new CancelableRequest(new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult result) {
        Cmd1512Proto.Response response = (Cmd1512Proto.Response) result.data;
        List<c_2> list = new ArrayList<>();
        List<BillProto.RechargeRecord> records = response.getRechargeRecordRes().getRechargeRecordsList();
        if (records != null) {
          for (int i = 0; i < records.size(); i++) {
            list.add(new RechargeItem(records.get(i)));
          }
        }
        adapter.a(list);

        // Posting is limited to a non-empty first page; for example a page 0 with three records
        // posts 1, while page 2 posts nothing.
        if (page == 0 && list.size() > 0) {
          EventBus.getDefault().post(new CommonData.IntValue().setValue(getType()));
        }
      }

      @Override
      public void onProgress(int progress, int total) {

      }

      @Override
      public void onFailure(AsyncResult result) {
        // Error code 1001 opens the login-expired dialog and also notifies the adapter, so its
        // load state ends.
        if (result.getCode() == 1001) {
          DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
          adapter.a();
        } else {
          adapter.a();
        }
      }

    }, holder.getRequest()));

    // When sendItemRequest returns false no HTTP callback follows, so the adapter is notified
    // here.
    if (!ret) {
      adapter.a();
    }
  }
}
