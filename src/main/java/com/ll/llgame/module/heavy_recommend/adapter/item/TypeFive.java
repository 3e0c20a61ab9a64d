/*
 * Subclass of BaseRecommendItem whose one override, g, returns the constant 5.
 */
package com.ll.llgame.module.heavy_recommend.adapter.item;

public class TypeFive extends BaseRecommendItem {
    @Override
    public int g() {
        return 5;
    }
}
