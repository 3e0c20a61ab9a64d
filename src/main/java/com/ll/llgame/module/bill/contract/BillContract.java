/*
 * Declares the bill screen's callbacks: a source supplying a request and a name, and a paged
 * result loader.
 */
package com.ll.llgame.module.bill.contract;

import com.chad.library.a.a.e;
import com.proto.model.net.ActivityView;

public interface BillContract {
  interface BillSource {
    ActivityView getRequest();

    String getName();
  }

  interface ResultCallback {
    void onResult(int page, int pageSize, e callback);
  }
}
