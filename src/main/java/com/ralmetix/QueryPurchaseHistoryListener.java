package com.ralmetix;

/**
 * Receives the purchase history of one product type as a JSON array and its md5.
 */
public interface QueryPurchaseHistoryListener extends GooglePayReporter {
	void onHistoryResult(String json, String md5);
}
