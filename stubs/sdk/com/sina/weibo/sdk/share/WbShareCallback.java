// Stand-in for the Weibo SDK's share outcome (com.sina.weibo.sdk.share), which no registry here
// serves.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
