/*
 * Subclass of BaseRecommendItem whose one override, g, returns the constant 6.
 */
package com.ll.llgame.module.heavy_recommend.adapter.item;

public class TypeSix extends BaseRecommendItem {

    @Override
    public int g() {
        return 6;
    }
}
