/*
 * Hears how a Billing connection attempt ends and when the service disconnects.
 */
package com.ralmetix;

import com.android.billingclient.api.BillingResult;

public interface PaySetUpListener {
	void onSetupFinished(BillingResult billingResult);

	void onServiceDisconnected();
}
