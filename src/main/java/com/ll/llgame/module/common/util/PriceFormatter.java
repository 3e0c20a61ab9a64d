/*
 * Formats list prices, scaling a discount by ten into the discount string resource or passing a
 * price to MoneyUtils.
 */
package com.ll.llgame.module.common.util;

import com.ll.llgame.R;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.MoneyUtils;

public class PriceFormatter {

    public static String formatDiscount(float priceDiscount) {
        // The discount is scaled by ten first, so 0.75 becomes 7.5 before formatDecimal.
        return String.format(AppContext.getContext().getString(R.string.common_game_list_discount),
                MoneyUtils.formatDecimal(priceDiscount * 10.0F));
    }

    /**
     * A price in yuan, e.g. 6.5 for 6.50.
     */
    public static String format(float price) {
        return MoneyUtils.format(price);
    }
}
