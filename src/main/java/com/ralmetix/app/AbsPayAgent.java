/*
 * Default PayAgent base that reports no pay activity, no fix service, no device support and no
 * web-pay interception, and tells any listener at once that the service connection succeeded.
 */
package com.ralmetix.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralmetix.web.RalmeTixWebViewClient;

public abstract class AbsPayAgent implements PayAgent {
	@Override
	public Class<? extends PayActivity> getPayClass() {
		return null;
	}

	@Override
	public void checkPayServiceConnection(IServiceConnectListener l) {
		ConnectListenerHelper.notifyConnectSuccess(this, l);
	}


	@Nullable
	@Override
	public Class<? extends OrderFixService> getFixService() {
		return null;
	}

	@Override
	public void close() {

	}

	@Override
	public boolean isDeviceSupport() {
		return false;
	}

	@Override
	public boolean interceptWebPay(Activity activity, String url, RalmeTixWebViewClient.H5PayCallBack mListener) {
		return false;
	}

	@Override
	public void fixOrders() {
		// Routes through fix so a subclass that overrides fix(Bundle) also gets fixOrders; null
		// means no extra arguments.
		fix(null);
	}

	@Override
	public void fix(Bundle bundle) {

	}

}
