/*
 * Carries one request's result code and parsed message from Dispatcher or RequestManager to the
 * callbacks. The fields are public and mutable, besides the getters.
 */
package com.proto.model.net;

/**
 * Outcome of a request: code is the result of the answer's header (1000 success, 1001 log-in
 * expired) or -1 when no answer came; data is the answer's message, parsed by command id.
 */
public class AsyncResult {

    public int code;
    public Object data;

    public AsyncResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
