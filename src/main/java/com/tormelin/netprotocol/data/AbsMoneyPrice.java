/*
 * Converts an integer price to yuan at two decimals and caches the first result on the instance,
 * so subclasses pass in their own price field each time they ask.
 */
package com.tormelin.netprotocol.data;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AbsMoneyPrice {

    public static final int CARD_COUNT = 5;
    public static final int CARD_DISABLE = 0;
    public static final int CARD_WEEK = 1;
    public static final int CARD_MONTH = 2;
    public static final int CARD_QUATOR = 3;
    public static final int CARD_YEAR = 4;
    /**
     * 返回单位为元
     */
    private float actualPriceYuan = -1;

    /**
     * The first call computes price / 100 with scale 2, rounding up, and stores it; later calls
     * return that stored value whatever argument is passed. For example, 1999 gives 19.99, and a
     * later call with 500 still gives 19.99. -1 marks "not computed", so an input of -100, which
     * gives -1.0, is recomputed on every call.
     */
    public float getActualPriceYuan(int actualPrice) {
        if (actualPriceYuan != -1)
            return actualPriceYuan;
        return actualPriceYuan = new BigDecimal(actualPrice).divide(new BigDecimal(100), 2, RoundingMode.UP).floatValue();
    }
}
