/*
 * Shows a web payment and, once the user comes back to it, checks the order with the server and
 * reports one result to PayCallbackCenter before closing. start packs the URL, order number, pay
 * type and browser choice into the intent, and onCreate reads them before super.onCreate runs.
 * onPause arms the check and onResume runs it, with the checking flag keeping it to one query at a
 * time. finishWith clears that flag, notifies and finishes.
 */
package com.ll.llgame.module.gp_pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ll.llgame.module.gp_pay.channel.GpPayOrder;
import com.ll.llgame.module.gp_pay.channel.PayResult;
import com.ll.llgame.module.gp_pay.channel.callback.PayCallbackCenter;
import com.ll.llgame.module.pay.request.PayCenterRequest;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.proto.model.Cmd1056Proto;
import com.proto.model.PayProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;

/**
 * A web payment's page, in the system browser or in the app. Back from the page it asks the server
 * for the order's state and tells PayCallbackCenter: 9000 paid, 8000 still paying, 4000 failed,
 * 1004 log-in expired; leaving with back answers 6001.
 */
public class PayWebViewActivity extends SimpleWebViewActivity {

    private String orderNo;
    private int payType;
    private boolean systemBrowser;
    /**
     * Set by the first onPause; until then onResume does nothing, so the resume that follows
     * creation sends no query.
     */
    private boolean canCheck;
    /**
     * True while a status query is in flight, so repeated resumes do not send a second query.
     */
    private boolean checking;

    public static void start(Activity activity, String url, GpPayOrder order, boolean jumpToSystem, int payType) {
        Intent intent = new Intent(activity, PayWebViewActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", "");
        intent.putExtra("pay_order_no", order.orderNo);
        intent.putExtra("pay_type", payType);
        intent.putExtra("IS_JUMP_TO_SYSTEM_BROWSER", jumpToSystem);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        orderNo = getIntent().getStringExtra("pay_order_no");
        payType = getIntent().getIntExtra("pay_type", 0);
        // A missing extra defaults to true, which opens the system browser.
        systemBrowser = getIntent().getBooleanExtra("IS_JUMP_TO_SYSTEM_BROWSER", true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPage() {
        if (systemBrowser) {
            // The in-app page is not loaded here; the browser covers this activity, so returning
            // from the browser pauses and then resumes it, which starts the status check.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("webview_url"))));
        } else {
            super.initPage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!canCheck || checking) {
            return;
        }
        checking = true;
        // queryPayStatus returns false when it could not send the request; the result is then 4000
        // straight away.
        boolean sent = PayCenterRequest.queryPayStatus(orderNo, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult ret) {
                PayProto.XXPayRechargeState state = ((Cmd1056Proto.Response) ret.data).getQueryPayStatusRes().getState();
                // Only Succeed maps to 9000 and only Ing maps to 8000; every other state,
                // including unknown ones, counts as failed (4000).
                if (state == PayProto.XXPayRechargeState.XXPayRechargeState_Succeed) {
                    finishWith(9000);
                } else if (state == PayProto.XXPayRechargeState.XXPayRechargeState_Ing) {
                    finishWith(8000);
                } else {
                    finishWith(4000);
                }
            }

            @Override
            public void onFailure(AsyncResult ret) {
                // Server code 1001 (log-in expired) is passed on as 1004; every other failure
                // counts as 4000.
                finishWith(ret.code == 1001 ? 1004 : 4000);
            }

            @Override
            public void onProgress(int curSize, int totalSize) {
            }
        });
        if (!sent) {
            finishWith(4000);
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports a cancel (6001) straight away, without asking the server.
        PayResult result = new PayResult();
        result.resultCode = 6001;
        result.channel = payType;
        PayCallbackCenter.getInstance().notifyResult(result);
        super.onBackPressed();
    }

    private void finishWith(int code) {
        // Cleared before finish so the guard does not stay set if this instance resumes again.
        checking = false;
        PayResult result = new PayResult();
        result.resultCode = code;
        result.channel = payType;
        PayCallbackCenter.getInstance().notifyResult(result);
        finish();
    }
}
