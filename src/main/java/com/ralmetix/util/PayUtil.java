package com.ralmetix.util;

import com.tormelin.changdulib.TestConfig;

public final class PayUtil {
	/** A pay page may go on past an SSL error only while the test switches are on. */
	public static boolean ignoreSslError() {
		return TestConfig.getInstance().isEnabled();
	}
}
