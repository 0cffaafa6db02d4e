/*
 * Reads the device's phone number and gives an empty string instead of null whenever the context,
 * the permission, the telephony service or the number is missing.
 */
package com.ralmetix.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.tormelin.frame.FrameConst;

public final class Deviceinfo {
	/** The SIM's phone number when the app may read it, else "". */
	public static String getPhoneNumber() {
		Context context = FrameConst.appContext;
		if (context == null || context.checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String number = manager == null ? null : manager.getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}
}
