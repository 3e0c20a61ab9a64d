package com.chad.library.a.a.c;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Item list of the adapter. After every change it recounts the shown items (d()) and numbers the
 * counted ones (e()) from 0, so h() is the offset of the next page.
 */
public class b_2<T extends c_2> {

    private int a = 0;
    private int b = 0;
    private int c = 0;
    private List<T> d = new ArrayList<>();

    protected void a() {
        a = 0;
        b = -1;
        c = -1;
        int next = 0;
        for (int index = 0; index < d.size(); ++index) {
            T item = d.get(index);
            if (item.d()) {
                ++a;
                if (item.e()) {
                    item.a(next);
                    if (b == -1) {
                        b = next;
                    }
                    ++next;
                    c = next;
                } else {
                    if (b == -1) {
                        b = item.h();
                    }
                    c = item.h();
                }
            }
        }
        if (d.size() == 0 || a == 0) {
            b = 0;
            c = 0;
        }
    }

    public boolean c() {
        return d.size() == 0;
    }

    public int d() {
        return d.size();
    }

    /**
     * Replaces all items with a copy of the list.
     */
    public void a(List<T> items) {
        d.clear();
        d.addAll(items);
        a();
    }

    public T a(int location) {
        return d.get(location);
    }

    public T b(int location) {
        T item = d.remove(location);
        a();
        return item;
    }

    public boolean a(int index, Collection<? extends T> items) {
        boolean result = d.addAll(index, items);
        a();
        return result;
    }

    public boolean a(Collection<? extends T> items) {
        boolean result = d.addAll(items);
        a();
        return result;
    }

    public void e() {
        d.clear();
        a();
    }

    public List<T> f() {
        return d;
    }

    public int a(T item) {
        return d.indexOf(item);
    }

    public int g() {
        return b;
    }

    public int h() {
        return c;
    }

    public int i() {
        return a;
    }
}
