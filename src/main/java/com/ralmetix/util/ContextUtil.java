/*
 * Hands out the application context that FrameConst holds.
 */
package com.ralmetix.util;

import android.content.Context;

import com.tormelin.frame.FrameConst;

public final class ContextUtil {
	public static Context getContext() {
		return FrameConst.appContext;
	}
}
