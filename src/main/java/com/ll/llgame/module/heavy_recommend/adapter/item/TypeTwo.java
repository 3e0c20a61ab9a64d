/*
 * Subclass of BaseRecommendItem whose one override, g, returns the constant 2.
 */
package com.ll.llgame.module.heavy_recommend.adapter.item;

public class TypeTwo extends BaseRecommendItem {
    @Override
    public int g() {
        return 2;
    }
}
