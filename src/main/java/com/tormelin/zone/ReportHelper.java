package com.tormelin.zone;

import com.tormelin.analytics.AnalyticsSa;

/**
 * Reports that the app comes to the front: when the home screen is first made and on each return
 * from the background.
 */
public class ReportHelper {

	public static void report() {
		AnalyticsSa.trackEvent("app_start", null);
	}
}
