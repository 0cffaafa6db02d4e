package com.tormelin.recharge;

/**
 * A screen whose pay items share one discount helper.
 */
public interface RechargeDiscountProvider {
    RechargeDiscountHelper getProvider();
}
