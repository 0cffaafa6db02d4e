package com.ralmetix.app;

import android.app.Activity;
import android.os.Bundle;

import com.ralmetix.web.RalmeTixWebViewClient;

/**
 * One payment channel, found through ServiceLoader (META-INF/services/com.ralmetix.app.PayAgent).
 */
public interface PayAgent {
	/** The channel's pay code, as in a rechargecoin action's code. */
	int getPayCode();

	Class<? extends PayActivity> getPayClass();

	boolean isDeviceSupport();

	void checkPayServiceConnection(IServiceConnectListener l);

	Class<? extends OrderFixService> getFixService();

	/** Finishes the orders the channel was paid for but the server has not credited. */
	void fix(Bundle args);

	void fixOrders();

	void close();

	boolean interceptWebPay(Activity activity, String url, RalmeTixWebViewClient.H5PayCallBack callBack);
}
