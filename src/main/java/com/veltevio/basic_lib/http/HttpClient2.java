/*
 * Posts a byte body to a URL, either blocking for the reply or queued in the background.
 */
package com.veltevio.basic_lib.http;

public interface HttpClient2 {
    public HttpResponse post(byte[] content, String url, HttpCallback callback);
    public boolean postAsync(byte[] content, String url, HttpCallback callback);
}
