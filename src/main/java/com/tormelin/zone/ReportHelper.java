package com.tormelin.zone;

import com.tormelin.analytics.AnalyticsSa;

/**
 * Reports each entry into the app: the home screen created afresh, or a return from the background.
 */
public class ReportHelper {

    public static void report() {
        AnalyticsSa.reportLaunch();
    }
}
