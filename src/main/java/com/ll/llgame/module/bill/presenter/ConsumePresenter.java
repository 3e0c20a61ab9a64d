/*
 * Loads one page of consume records. onResult sends the goods request with the holder's request
 * attached, wraps each returned ConsumeRecord in a ConsumeItem and passes the list to the
 * adapter's a(list). Every failure path, including a request that could not be sent, calls
 * adapter.a() instead. A non-empty first page posts an IntValue carrying 2 on EventBus, which
 * BillActivity uses to show its clear-records button.
 */
package com.ll.llgame.module.bill.presenter;

import com.proto.model.Cmd1512Proto;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.bill.contract.BillContract.BillSource;
import com.ll.llgame.module.bill.view.adapter.data.ConsumeItem;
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

public class ConsumePresenter extends BillPresenterBase {
  public ConsumePresenter(BillSource source) {
    super(source);
  }

  /**
   * Code 2 is the value posted on EventBus; BillActivity's subscriber shows its button for 1 or 2.
   */
  public int getType() {
    return 2;
  }

  @Override
  public void onResult(final int page, final int pageSize, final e adapter) {
    boolean ret = ShopRequest.sendGoodsRequest(page, pageSize, new CancelableRequest(new HttpCallback() {
      @Override
      public void onSuccess(AsyncResult result) {
        Cmd1512Proto.Response response = (Cmd1512Proto.Response) result.data;

        List<c_2> list = new ArrayList<>();
        List<BillProto.ConsumeRecord> records = response.getConsumeRecordRes().getConsumeRecordsList();
        if (records != null) {
          for (int i = 0; i < records.size(); i++) {
            list.add(new ConsumeItem(records.get(i)));
          }
        }

        adapter.a(list);
        // Only page 0 posts, so later pages never repeat the event, and an empty first page posts
        // nothing.
        if (page == 0 && list.size() > 0) {
          EventBus.getDefault().post(new CommonData.IntValue().setValue(getType()));
        }
      }

      @Override
      public void onProgress(int progress, int total) {

      }

      @Override
      public void onFailure(AsyncResult result) {
        // Error code 1001 shows the login-expired dialog and also notifies the adapter.
        if (result.getCode() == 1001) {
          DialogHelper.showReLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
          adapter.a();
        } else {
          adapter.a();
        }
      }

    }, holder.getRequest()));

    // A false return means the request was never sent and no callback will arrive, so this call
    // takes onFailure's place.
    if (!ret) {
      adapter.a();
    }
  }
}
