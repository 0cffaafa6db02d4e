/*
 * Gets a purchases query's result and purchases, and as a GooglePayReporter its report steps.
 */
package com.ralmetix;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface QueryPurchaseListener extends GooglePayReporter {
	void onQueryResult(BillingResult billingResult, List<Purchase> purchases);
}
