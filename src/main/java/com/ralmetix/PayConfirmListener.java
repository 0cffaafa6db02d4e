package com.ralmetix;

import androidx.annotation.WorkerThread;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Result of consuming or acknowledging a purchase; called on a worker thread.
 */
public interface PayConfirmListener {
	@WorkerThread
	void onConfirmed(BillingResult billingResult, Purchase purchase);
}
