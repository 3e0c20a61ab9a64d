// Stand-in for the XG push SDK (com.tencent.android.tpush, not served by any Maven registry).
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
