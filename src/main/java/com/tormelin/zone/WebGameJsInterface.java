package com.tormelin.zone;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The "reader" object that web game pages reach through JavaScript. It holds its page's
 * activity until the page is torn down.
 */
public class WebGameJsInterface {

	public WeakReference<Activity> activityRef;

	public WebGameJsInterface(Activity activity) {
		this.activityRef = new WeakReference<>(activity);
	}

	public Activity getActivity() {
		return activityRef == null ? null : activityRef.get();
	}

	/**
	 * Drops the page's activity.
	 */
	public void release() {
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
	}
}
