/*
 * Subclass of BaseRecommendItem whose one override, g, returns the constant 4.
 */
package com.ll.llgame.module.heavy_recommend.adapter.item;

public class TypeFour extends BaseRecommendItem {

    @Override
    public int g() {
        return 4;
    }
}
