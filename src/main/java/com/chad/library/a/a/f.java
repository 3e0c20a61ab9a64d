/*
 * Paged loading; e.g. with size 20, after 20 counted items the next request has offset 20.
 */
package com.chad.library.a.a;

/**
 * Loads one page for c_2: offset is the number of items counted so far (0 for the first page),
 * size the page size; the result goes to callback.
 */
public interface f<T> {

    void a(int offset, int size, e<T> callback);
}
