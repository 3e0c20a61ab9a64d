/*
 * Callbacks an HttpClient2 post uses to report read progress and the outcome.
 */
package com.veltevio.basic_lib.http;

public interface HttpCallback {
    public void onProgress(int totalSize, int loadSize);

    public void onSuccess(HttpResponse resp);

    public void onFailure(HttpResponse resp);
}
