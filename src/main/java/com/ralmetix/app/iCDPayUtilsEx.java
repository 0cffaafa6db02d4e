package com.ralmetix.app;

import com.ralmetix.util.PayConfigReader;
import com.ralmetix.util.PayConfigs;

public final class iCDPayUtilsEx {
	/** Checks that the channel of the code can be reached; a code without an agent fails at once. */
	public static void connectService(int payCode, IServiceConnectListener listener) {
		PayAgent agent = PayServiceHelper.getAgent(payCode);
		if (agent == null) {
			listener.onError(new IServiceConnectListener.ConnectionError(payCode));
			return;
		}
		agent.checkPayServiceConnection(listener);
	}

	/**
	 * The configured category of the code. With loop, a code without one falls back to the first
	 * category the device supports.
	 */
	public static PayConfigs.Category getCategory(int payCode, boolean loop) {
		PayConfigs.Category category = PayConfigReader.getInstance().getCategory(payCode);
		if (category == null && loop && !PayConfigReader.getInstance().getCategories().isEmpty()) {
			category = PayConfigReader.getInstance().getCategories().get(0);
		}
		return category;
	}
}
