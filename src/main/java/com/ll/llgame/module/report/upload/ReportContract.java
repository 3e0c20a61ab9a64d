/*
 * Pairs a report presenter, which is attached to a view, uploads, and can be detached, with a view
 * that supplies the report data and request context and receives the success or failure result.
 */
package com.ll.llgame.module.report.upload;

import com.proto.model.ReportProto;
import com.proto.model.net.ActivityView;
import com.proto.model.net.AsyncResult;

/**
 * the presenter contract of report
 * 上报到后台的逻辑绑定协议
 */
public interface ReportContract {
    interface ReportPresenterContract {
        void attach(ReportViewContract reportViewContact);

        void detach();

        void upload();
    }

    interface ReportViewContract {
        ReportProto.ReportData getReportData();

        void onSuccess(AsyncResult result);

        void onFailure(AsyncResult result);

        ActivityView getRequest();


    }
}
