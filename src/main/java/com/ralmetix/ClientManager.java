package com.ralmetix;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;

/**
 * One shared BillingClient for connection checks; a closed client is replaced on the next call.
 * Purchases are made through BillingManager, so updates reaching this client are not handled.
 */
public final class ClientManager {
	private static BillingClient client;

	public static synchronized BillingClient getClient(Context context) {
		if (client == null || client.getConnectionState() == BillingClient.ConnectionState.CLOSED) {
			client = BillingClient.newBuilder(context.getApplicationContext())
					.setListener((billingResult, purchases) -> { })
					.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
					.build();
		}
		return client;
	}
}
