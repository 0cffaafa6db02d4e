/*
 * Gate for showing the discount popup; returns false for every callback, including null.
 */
package com.tormelin.recharge;

public final class RechargeDiscountGate {

    public static boolean canShowDiscount(RechargeDiscountNotifyDialog.DiscountCallBack callback) {
        return false;
    }
}
