/*
 * Mutable result of a post: a numeric status code plus an untyped body.
 */
package com.veltevio.basic_lib.http;

public class HttpResponse {

    public int code = 0;
    public Object body = null;

}
