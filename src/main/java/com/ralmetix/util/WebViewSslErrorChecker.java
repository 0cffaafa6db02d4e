package com.ralmetix.util;

public final class WebViewSslErrorChecker {
	/** Whether a web page may go on past an SSL error; as for the pay pages. */
	public static boolean canProceed() {
		return PayUtil.ignoreSslError();
	}
}
