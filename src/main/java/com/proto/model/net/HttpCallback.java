/*
 * Implemented by screens and wrapped by CancelableRequest, which forwards each call unchanged
 * while its owner is alive.
 */
package com.proto.model.net;

/**
 * Answer of one request sent through RequestManager, called on the main thread.
 */
public interface HttpCallback {

    void onSuccess(AsyncResult result);

    void onFailure(AsyncResult result);

    void onProgress(int current, int total);
}
