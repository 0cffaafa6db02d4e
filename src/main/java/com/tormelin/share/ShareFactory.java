package com.tormelin.share;

import android.content.Context;

/**
 * The app's one ChangduShareApi, initialised on first use. One instance serves every screen, so
 * the results a screen forwards reach the platform that started the request.
 */
public class ShareFactory {
	private static ChangduShareApi shareApi;

	public static synchronized ChangduShareApi getShareApi(Context context) {
		if (shareApi == null) {
			shareApi = new ChangduShareApi();
			shareApi.init(context.getApplicationContext());
		}
		return shareApi;
	}

	/** Whether any registered platform can authorize (log in). */
	public static boolean isAuthEnabled(Context context) {
		return getShareApi(context).hasAuthImpl();
	}
}
