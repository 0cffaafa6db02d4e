/*
 * Forwards each native crash callback, with its context and signal number, to
 * NativeCrashHelper.exitWithReport.
 */
package com.tormelin.common;

import android.content.Context;

import com.tormelin.component.nativeguard.OnNativeGuardListener;

public final class NativeCrashListener implements OnNativeGuardListener {

	public NativeCrashListener() {
	}

	/**
	 * The int argument is ignored, so this behaves like the no-argument constructor.
	 */
	public NativeCrashListener(int i) {
	}

	@Override
	public final void onReceiveNativeCrash(Context context, int signum) throws InterruptedException {
		NativeCrashHelper.exitWithReport(context, signum);
	}
	
}
