package com.tormelin.share;

import java.util.Map;

/**
 * Outcome of a platform authorization. requestType is 1 for auth (0 would be share); the data
 * map carries the platform's "uid", "name", "access_token" and "iconurl".
 */
public abstract class AuthListener {

	public abstract void onComplete(int platform, int requestType, Map<String, String> data);

	public void onError(int platform, int requestType, Throwable throwable) {
	}

	public void onCancel(int platform, int requestType) {
	}
}
