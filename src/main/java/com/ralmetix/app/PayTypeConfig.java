package com.ralmetix.app;

import android.content.Context;

public final class PayTypeConfig {
	/** Whether the pay type has a channel on this device. */
	public static boolean isEnabled(Context context, int payType) {
		return PayServiceHelper.isPayAppInstalled(context, payType);
	}
}
