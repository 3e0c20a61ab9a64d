/*
 * Hands out one shared HttpClient2: the first getClient call creates an HttpClientImpl and stores
 * it in a static field, and each later call returns that same instance.
 */
package com.veltevio.basic_lib.http;

import com.veltevio.basic_lib.http.impl.HttpClientImpl;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Provides the shared {@link HttpClient2} instance.
 */
public class HttpClient {
    private static HttpClient2 client;
    private static URL lastUrl;
    private static HttpURLConnection lastConnection;

    public static HttpClient2 getClient() {
        if (client == null) {
            client = new HttpClientImpl();
        }
        return client;
    }

}
