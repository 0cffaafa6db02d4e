/*
 * Google Play payment agent registered as a PayAgent service through AutoService. It opens a
 * billing connection on the shared ClientManager client to report readiness to a listener, and
 * ends that connection ten seconds later. When Play services are available, it launches
 * GoogleOrderFixService to repair orders, and it stops that service on close. Its pay code is 12
 * and its pay screen is iCDPayGooglePlayPay.
 */
package com.ralmetix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.tormelin.frame.FrameConst;
import com.ralmetix.ClientManager;
import com.ralmetix.business.GoogleOrderFixService;
import com.ralmetix.web.RalmeTixWebViewClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.auto.service.AutoService;

@AutoService(PayAgent.class)
public class GooglePayAgent extends AbsPayAgent {
	@Override
	public Class<? extends PayActivity> getPayClass() {
		return iCDPayGooglePlayPay.class;
	}

	@Override
	public void checkPayServiceConnection(final IServiceConnectListener l) {
		// A null listener skips the connection entirely, so no client is started.
		if (null == l) {
			return;
		}

		BillingClient client = ClientManager.getClient(FrameConst.appContext);

		client.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					l.onSuccess();
				} else {
					l.onError(new IServiceConnectListener.ConnectionError(billingResult.getResponseCode(), billingResult.getDebugMessage()));
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				// Disconnects report code 0 with no debug message, unlike setup failures, which
				// carry the billing response code.
				l.onError(new IServiceConnectListener.ConnectionError(0));
			}
		});

		// 10秒后断开连接
		FrameConst.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Ends whichever client ClientManager returns at that moment, ten seconds after
				// the start, whether or not setup has finished.
				ClientManager.getClient(FrameConst.appContext).endConnection();
			}
		}, 10 * 1000);
	}

	@Override
	public boolean isDeviceSupport() {
		return true;
	}

	@WorkerThread
	@Override
	public void close() {
		super.close();
		stopFix();
	}

	@Override
	public int getPayCode() {
		return 12;
	}

	@WorkerThread
	@Override
	public void fix(Bundle args) {
		// Does nothing when Play services are missing or outdated, so no fix service starts.
		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(FrameConst.appContext) == ConnectionResult.SUCCESS) {
			Intent intent = new Intent(FrameConst.appContext, GoogleOrderFixService.class);
			// Extras are forwarded to the service only when given; fixOrders passes null.
			if (null != args) {
				intent.putExtras(args);
			}

			FrameConst.appContext.startService(intent);
		}
	}

	@WorkerThread
	public void stopFix() {
		Intent intent = new Intent(FrameConst.appContext, GoogleOrderFixService.class);
		FrameConst.appContext.stopService(intent);
	}

	@Override
	public boolean interceptWebPay(Activity activity, String url, RalmeTixWebViewClient.H5PayCallBack mListener) {
		return false;
	}

	@Override
	public Class<? extends OrderFixService> getFixService() {
		return GoogleOrderFixService.class;
	}
}
