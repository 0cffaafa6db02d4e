package com.ralmetix.util;

import android.app.Activity;

public final class PayHelper {
	/** Gets the pay configuration ready before a pay channel is picked on the page. */
	public static void prepare(Activity activity) {
		PayConfigManager.loadConfig(null);
	}
}
