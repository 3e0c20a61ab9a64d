/*
 * Uploads one ReportData taken from the attached view and reports the outcome back to that view.
 * attach wraps the view in a ReportViewProxy, and upload and detach both go through that proxy, so
 * attach has to run first. A response counts as success only when its code is 1000 and the
 * Cmd1516Proto result is 0. Any other response, and a request that could not be sent, ends in the
 * view's onFailure.
 */
package com.ll.llgame.module.report.upload;

import com.proto.model.Cmd1516Proto;
import android.util.Log;

import com.ll.llgame.repository.ReportRequest;
import com.proto.model.ReportProto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;

public class ReportPresenter implements ReportContract.ReportPresenterContract {
    private ReportProto.ReportData request;
    private ReportViewProxy view;

    public ReportPresenter() {
    }

    @Override
    public void attach(ReportContract.ReportViewContract reportView) {
        // Each attach creates a new proxy, replacing any earlier one.
        this.view = new ReportViewProxy();
        this.view.setView(reportView);
    }

    @Override
    public void detach() {
        // Drops the proxy's reference to the view; the proxy object itself is kept.
        this.view.clear();
    }

    @Override
    public void upload() {
        this.request = this.view.getReportData();
        this.uploadReport(this.request);
    }

    private void uploadReport(ReportProto.ReportData reportData) {
        if (!ReportRequest.sendSubscribeRequest(reportData, new CancelableRequest(new HttpCallback() {
                @Override
                public void onSuccess(AsyncResult result) {
                    // A null result or payload is routed through this callback's own onFailure, so
                    // the view gets the same failure call as it does for a server error.
                    if((result == null) || (result.data == null)) {
                        this.onFailure(result);
                        return;
                    }

                    Cmd1516Proto.Response response = (Cmd1516Proto.Response) result.getData();
                    if(result.getCode() == 1000 && response.getResult() == 0) {
                            view.onSuccess(result);
                        }
                        else {
                            this.onFailure(result);
                        }
                }

                @Override
                public void onProgress(int current, int total) {
                }

                @Override
                public void onFailure(AsyncResult result) {
                    view.onFailure(result);
                }
            }, this.view.getRequest()))) {
            // When sendSubscribeRequest returns false, the view is told at once, with null in
            // place of an AsyncResult.
            this.view.onFailure(null);
            Log.e("ReportDiscountActivity", "failed to upload the reportData list: connect failed");
            return;
        }

    }

    /**
     * Forwards every contract call to the view given to setView; clear sets that reference to
     * null.
     */
    private class ReportViewProxy implements ReportContract.ReportViewContract {
        private ReportContract.ReportViewContract view;

        ReportViewProxy() {
        }

        @Override
        public ActivityView getRequest() {
            return this.view.getRequest();
        }

        @Override
        public ReportProto.ReportData getReportData() {
            return this.view.getReportData();
        }

        @Override
        public void onFailure(AsyncResult result) {
            this.view.onFailure(result);
        }

        @Override
        public void onSuccess(AsyncResult result) {
            this.view.onSuccess(result);
        }

        public void setView(ReportContract.ReportViewContract reportView) {
            this.view = reportView;
        }

        public void clear() {
            if (this.view != null) {
                this.view = null;
            }
        }
    }
}
