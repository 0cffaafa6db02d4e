package com.tormelin.pay.shop;

/**
 * Both methods return 0 for any item passed in.
 */
public final class PayItemOffsets {
    public static float getLeftInset(CoinDataHelper.PayItemPara item) {
        return 0;
    }

    public static float getRightInset(CoinDataHelper.PayItemPara item) {
        return 0;
    }
}
