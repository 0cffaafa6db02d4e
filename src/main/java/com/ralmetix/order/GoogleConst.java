package com.ralmetix.order;

import com.ralmetix.protocol.base.PayConst;

public final class GoogleConst {
	/** The in-app pay id of this app at the pay server, stored with orders found only on Play. */
	public static String getIapId() {
		return String.valueOf(PayConst.appIdDefault);
	}
}
