/*
 * Passed to f.a with each request; the loader answers through these methods.
 */
package com.chad.library.a.a;

import java.util.List;

/**
 * Result of one page request of f: a(List) delivers the page, a() reports a network failure and
 * a(int) a failure shown with that status.
 */
public interface e<T> {

    void a(List<T> data);

    void a();

    void a(int errType);
}
