/*
 * Static pass-throughs that forward a purchase and its listener to GoogleBilling's acknowledge or
 * consume call, each with a fixed second argument of 0.
 */
package com.ralmetix;

import com.android.billingclient.api.Purchase;

public final class PurchaseConfirmHelper {
	/**
	 * 确认购买，callback交给GoogleBilling处理
	 */
	public static void acknowledgePurchase(GoogleBilling pBilling, Purchase pPurchase, final PayConfirmListener callback) {
		pBilling.acknowledgePurchase(pPurchase, 0, callback);
	}

	/**
	 * 消费购买记录中的订单，callback交给GoogleBilling处理
	 */
	public static void consumePurchase(GoogleBilling pBilling, Purchase pPurchase, final PayConfirmListener callback) {
		pBilling.consumePurchase(pPurchase, 0, callback);
	}

}
