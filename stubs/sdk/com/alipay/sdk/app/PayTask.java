// Stand-in for Alipay's PayTask (com.alipay.sdk.app), which no registry here serves. It never pays: payV2
// answers resultStatus "6001", cancelled by the user, unless a test set another answer through answerWith.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String resultStatus = "6001";

    public static void answerWith(String status) {
        resultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo and showLoading and shows no pay page; the real payV2 opens Alipay's pay
     * flow for the order.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(resultStatus) ? "用户取消" : "");
        return result;
    }
}
