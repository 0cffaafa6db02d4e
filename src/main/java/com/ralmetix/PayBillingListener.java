package com.ralmetix;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The pay page's view of a BillingManager: each finished connection, a purchase flow that could
 * not start, and the purchases Google Play returns from the flow.
 */
public interface PayBillingListener {
	void onSetupFinished(BillingResult billingResult);

	void onError(int code, String message, Throwable throwable);

	void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
