package com.tormelin.share;

/**
 * Outcome of a share to a platform (see ShareConst for the platform codes).
 */
public interface ShareListener {

	void onSuccess(int platform);

	void onError(int platform, Throwable throwable);

	default void onCancel(int platform) {
	}

	default void onStart(int platform) {
	}
}
