/*
 * Base for the bill presenters: the constructor stores the given source in an inner holder, and
 * subclasses read holder.getRequest() each time they build a page request, leaving onResult to
 * them.
 */
package com.ll.llgame.module.bill.presenter;

import com.ll.llgame.module.bill.contract.BillContract.BillSource;
import com.ll.llgame.module.bill.contract.BillContract.ResultCallback;
import com.proto.model.net.ActivityView;

public abstract class BillPresenterBase implements ResultCallback {
  protected SourceHolder holder = new SourceHolder();

  public BillPresenterBase(BillSource source) {
    holder.setSource(source);
  }

  /**
   * Forwards both getters to the stored source, so calling either while that source is null throws
   * NullPointerException.
   */
  class SourceHolder implements BillSource {
    private BillSource source;

    public void setSource(BillSource source) {
      this.source = source;
    }

    @Override
    public ActivityView getRequest() {
      return source.getRequest();
    }

    @Override
    public String getName() {
      return source.getName();
    }
  }
}
