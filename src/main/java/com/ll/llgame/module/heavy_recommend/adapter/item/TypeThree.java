/*
 * Subclass of BaseRecommendItem whose one override, g, returns the constant 3.
 */
package com.ll.llgame.module.heavy_recommend.adapter.item;

public class TypeThree extends BaseRecommendItem {

    @Override
    public int g() {
        return 3;
    }
}
