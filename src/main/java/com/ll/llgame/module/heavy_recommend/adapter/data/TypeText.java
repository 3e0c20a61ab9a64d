/*
 * Adds only the view type to the text field it inherits from HeavyRecommendTextData.
 */
package com.ll.llgame.module.heavy_recommend.adapter.data;

/**
 * Tip text row, type 1, bound to HeavyRecommendTextHolder.
 */
public class TypeText extends HeavyRecommendTextData {

    @Override
    public int g() {
        return 1;
    }
}
