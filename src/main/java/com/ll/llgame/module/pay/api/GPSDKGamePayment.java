/*
 * Holds the parameters of one game recharge order (item, price, order number, player and server
 * details) as public fields that callers fill in directly. checkIsValid then checks and repairs
 * them before the order is used. Only an empty item name, item id or order number makes it return
 * false, and each of these shows a toast. Null or badly sized optional fields are replaced with
 * usable values and logged, so a call can change the object even when it returns false.
 */
package com.ll.llgame.module.pay.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * Describe: Payment
 */

public class GPSDKGamePayment {
    private static final String TAG = "GPSDKGamePayment";

    public String mItemName = "";       /* 充值商品名 */
    public String mPaymentDes = "";     /* 充值商品具体描述 */
    public float mItemPrice;       /* 充值金额 */
    public float mItemOrigPrice = 0.0f;   /* 充值商品原价（划线价） */
    public String mItemId = "";         /* 充值商品id */
    public int mItemCount = 1;          /* 充值商品数量 */
    public String mSerialNumber = "";   /* 充值订单号 */
    public String mReserved = "";       /* 扩展字段 */
    public Activity mCurrentActivity;

    public String mPlayerNickName = "";     /* 角色昵称 */
    public String mPlayerId = "";           /* 角色id */
    public String mServerId = "";           /* 服务器id */
    public String mServerName = "";           /* 服务器名字 */
    public float mRate = 10.0f;            /* 比例 */

    @Override
    public String toString() {
        // The Activity is printed through its own toString, so the text depends on that class.
        return "GPSDKGamePayment{" +
                "mItemName='" + mItemName + '\'' +
                ", mPaymentDes='" + mPaymentDes + '\'' +
                ", mItemPrice=" + mItemPrice +
                ", mItemOrigPrice=" + mItemOrigPrice +
                ", mItemId='" + mItemId + '\'' +
                ", mItemCount=" + mItemCount +
                ", mSerialNumber='" + mSerialNumber + '\'' +
                ", mReserved='" + mReserved + '\'' +
                ", mCurrentActivity=" + mCurrentActivity +
                ", mPlayerNickName='" + mPlayerNickName + '\'' +
                ", mPlayerId='" + mPlayerId + '\'' +
                ", mServerId='" + mServerId + '\'' +
                ", mServerName='" + mServerName + '\'' +
                ", mRate=" + mRate +
                '}';
    }

    /**
     * Describe 检查参数合法性
     *
     * @param context context
     * @return true表示参数合法。false表示参数不合法，会弹出提示语
     */
    public boolean checkIsValid(final Context context) {

        // Only the three required-field checks clear this flag; the other checks fix their field
        // in place and leave the result unchanged.
        boolean valid = true;

        if (TextUtils.isEmpty(mItemName)) {
            showToast(context, "支付参数：mItemName不能为空");
            valid = false;
        }

        // A null description shows a toast but does not fail validation; it is replaced with an
        // empty string so the length checks below can run on it.
        if (mPaymentDes == null) {
            showToast(context, "支付参数：mPaymentDes不能为null");
            mPaymentDes = "";
        }

        // Runs before the upper-limit check: a description shorter than two characters gets a
        // fixed two-character prefix, so "" becomes 2 characters and "A" becomes 3.
        if (mPaymentDes.length() < 2) {
            Log.e(TAG, "建议：mPaymentDes字符数需要大于2");
            mPaymentDes = "购买" + mPaymentDes;
        }

        // Keeps only the first 1000 characters, so a 1500-character description becomes exactly
        // 1000.
        if (mPaymentDes.length() > 1000) {
            Log.e(TAG, "建议：mPaymentDes字符数需要小于1000");
            mPaymentDes = mPaymentDes.substring(0, 1000);
        }

        if (TextUtils.isEmpty(mItemId)) {
            showToast(context, "支付参数：mItemId不能为空");
            valid = false;
        }

        if (TextUtils.isEmpty(mSerialNumber)) {
            showToast(context, "支付参数：mSerialNumber不能为空");
            valid = false;
        }

        // Player and server fields are only logged and reset to empty strings, never counted as
        // invalid.
        if (mPlayerNickName == null) {
            Log.e(TAG, "支付参数：mPlayerNickName不能为null");
            mPlayerNickName = "";
        }

        if (mPlayerId == null) {
            Log.e(TAG, "支付参数：mPlayerId不能为null");
            mPlayerId = "";
        }

        if (mServerId == null) {
            Log.e(TAG, "支付参数：mServerId不能为null");
            mServerId = "";
        }

        if (mServerName == null) {
            Log.e(TAG, "支付参数：mServerName不能为null");
            mServerName = "";
        }

        return valid;
    }

    /**
     * Posts to the main looper of the given context, so toasts appear even when checkIsValid runs
     * on another thread; the context must be non-null for this call.
     */
    private void showToast(final Context context, final CharSequence text) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
