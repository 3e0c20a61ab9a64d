/*
 * Runs a QR-code payment synchronously. pay casts the order to QrPayParams and opens
 * PayQrWebActivity on the UI thread. It then loops until the page's onFinish callback sets the
 * finished flag. After that it queries the server for the order's status by serial number and
 * payType and maps the reply onto a result code.
 */
package com.ll.llgame.module.gp_pay.qrcode;

import com.proto.model.net.AsyncResult;
import com.proto.model.Cmd1056Proto;
import com.proto.model.PayProto;
import com.ll.llgame.module.gp_pay.channel.GpPayOrder;
import com.ll.llgame.module.gp_pay.channel.PayChannel;
import com.ll.llgame.module.gp_pay.channel.PayResult;
import com.ll.llgame.module.pay.request.PayCenterRequest;
import com.ll.llgame.module.gp_pay.ui.PayQrWebActivity;
import com.garrofen.utils.log.Logger;

public class QrCodeHandler implements PayChannel {
    private QrPayParams params;
    /**
     * This is volatile so the waiting thread sees the write made from onFinish on another thread.
     */
    private volatile boolean finished;

    @Override
    public PayResult pay(GpPayOrder order) {
        PayResult result = new PayResult();

        // The cast is unchecked, so an order of another type throws ClassCastException here.
        params = (QrPayParams) order;

        order.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayQrWebActivity.start(order.activity, params, new PayQrWebActivity.Callback() {
                    @Override
                    public void onFinish() {
                        finished = true;
                    }
                });
            }
        });

        // 等待二维码支付页面结束
        while (!finished) {}

        // 查询充值结果
        AsyncResult res = PayCenterRequest.queryOrderSync(params.serialNumber, params.payType);
        Logger.debug("GPQrCodePay", "mRechargeSerialNumber : " + params.serialNumber);
        result.channel = order.channel;
        // Code 1000 reads the PaySerial state. Succeed gives 9000, Failed gives 4000 and any other
        // state gives 8000. A null response or a nonzero Result leaves resultCode unset by this
        // method. 1001 maps to 1004, and every other code maps to 8000.
        switch (res.code) {
            case 1000:
                Cmd1056Proto.Response getRechargeResultRsp = (Cmd1056Proto.Response) res.data;
                if (getRechargeResultRsp != null && getRechargeResultRsp.getResult() == 0) {
                    PayProto.PaySerial paySerial = getRechargeResultRsp.getPaySerial();
                    if (paySerial.getState() == PayProto.XXPayRechargeState.XXPayRechargeState_Succeed) {
                        result.resultCode = 9000;
                    } else if (paySerial.getState() == PayProto.XXPayRechargeState.XXPayRechargeState_Failed) {
                        result.resultCode = 4000;
                    } else {
                        result.resultCode = 8000;
                    }
                }
                break;
            case 1001:
                result.resultCode = 1004;
                break;
            default:
                result.resultCode = 8000;
                break;
        }

        return result;
    }
}
