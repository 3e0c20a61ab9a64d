/*
 * Carries only a pixel height fixed at construction; there is no setter, so a different height
 * needs a new instance.
 */
package com.ll.llgame.module.heavy_recommend.adapter.data;

/**
 * Blank row of a given height in pixels, type 7, bound to SpaceHolder.
 */
public class TypeSpace extends com.chad.library.a.a.c.c_2 {

    private int height;

    public TypeSpace(int height) {
        // Not checked: a zero or negative height is stored as given.
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 7;
    }
}
