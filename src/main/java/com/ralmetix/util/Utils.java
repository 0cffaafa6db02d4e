package com.ralmetix.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.tormelin.frame.FrameConst;
import com.tormelin.storage.KV;
import com.tormelin.storage.KVFactory;

/**
 * Pay page helpers and the pay preferences: the last pay method, how often each was used and the
 * last amount paid through each channel.
 */
public final class Utils {
	private static KV kv() {
		return KVFactory.get("ipay");
	}

	public static int dpToPx(float dp) {
		return Math.round(dp * FrameConst.appContext.getResources().getDisplayMetrics().density);
	}

	/** Pay pages are shown upright. */
	public static void initActivity(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static void putString(String key, String value) {
		kv().putString(key, value);
	}

	public static void savePayAmount(Context context, int channelId, double amount) {
		kv().putString("pay_amount_" + channelId, String.valueOf(amount));
	}

	public static void updatePayRecord(String payName, int count) {
		String key = "pay_record_" + payName;
		kv().putInt(key, kv().getInt(key, 0) + count);
	}
}
