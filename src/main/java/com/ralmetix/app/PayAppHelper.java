package com.ralmetix.app;

/**
 * The page that waits for the result of a payment started from a web game or page.
 */
public final class PayAppHelper {
	public interface PayCallback {
		void onSuccess();
	}

	private static PayCallback payCallback;

	public static void setPayCallback(PayCallback callback) {
		payCallback = callback;
	}
}
