/*
 * Toasts an error code: a connection-failure text when offline, a processing tip for -100, and
 * otherwise the raw code.
 */
package com.tormelin.common.data;

import com.tormelin.common.ToastHelper;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.resource.R;

public class ErrorWarner {

	public final static void showMessage(int errcode) {

		if (!NetUtil.isNetworkAvailable())
			ToastHelper.showToast(R.string.common_message_netConnectFail);
		else {
			if (errcode == -100)
				ToastHelper.showToast(R.string.tip_net_process);
			else
				ToastHelper.showToast("errorCode:" + errcode);
		}
	}
}
