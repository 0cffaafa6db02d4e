/*
 * Covers a connection from connecting, through starting in-app or subscription purchases tagged
 * with an order id, to querying, consuming and acknowledging them. Setup, query and confirm
 * results come back through the listener passed with each call, not as return values.
 */
package com.ralmetix;

import android.app.Activity;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * A connection to Google Play Billing for one pay page or one order-fix run.
 */
public interface GoogleBilling {
	void startConnection(PaySetUpListener listener);

	void disconnect();

	boolean isReleased();

	void startInAppPurchase(Activity activity, String itemId, String orderId);

	void startSubscribePurchase(Activity activity, String itemId, String orderId);

	void queryProductDetails(String productType, List<String> productIds, ProductDetailsResponseListener listener);

	void queryPurchases(String productType, QueryPurchaseListener listener);

	void queryPurchaseHistory(String productType, QueryPurchaseHistoryListener listener);

	void consumePurchase(Purchase purchase, PayConfirmListener listener);

	void acknowledgePurchase(Purchase purchase, PayConfirmListener listener);

	void recordPurchase(Purchase purchase);
}
