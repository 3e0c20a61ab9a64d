// Stand-in for the Weibo SDK's share handler (com.sina.weibo.sdk.share), which no registry here
// serves. Weibo is never there for it: a share comes back to the activity's onActivityResult as
// cancelled, delivered by the host's activity thread, and doResultIntent reads that answer.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static final String KEY_ERR_CODE = "_weibo_resp_errcode";
    private static final int ERR_OK = 0;
    private static final int ERR_CANCEL = 1;
    private static final int SHARE_REQUEST = 765;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /**
     * Ignores message and clientOnly and opens no Weibo. The cancel answer is sent straight to the
     * activity's onActivityResult with request code 765.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent answer = new Intent().putExtra(KEY_ERR_CODE, ERR_CANCEL);
        ActivityThread.currentActivityThread().sendActivityResult(activity.getActivityToken(), null, SHARE_REQUEST,
                Activity.RESULT_OK, answer);
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        int code = data.getIntExtra(KEY_ERR_CODE, -1);
        if (code == ERR_OK) {
            callback.onWbShareSuccess();
        } else if (code == ERR_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
