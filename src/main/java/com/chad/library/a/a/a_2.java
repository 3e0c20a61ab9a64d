package com.chad.library.a.a;

/**
 * Adapter for lists of expandable groups (c.a_2) and their child rows; expanding and collapsing
 * by adapter position come from c_2.
 */
public abstract class a_2<T extends com.chad.library.a.a.c.c_2, K extends d_2> extends c_2<T, K> {
}
