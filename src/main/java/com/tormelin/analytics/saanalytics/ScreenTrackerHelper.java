/*
 * Helpers over a ScreenAutoTracker: one renders its page id as text, the other always returns
 * null.
 */
package com.tormelin.analytics.saanalytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScreenTrackerHelper {
    public static String getPageIdString(ScreenAutoTracker screenAutoTracker) {
        return String.valueOf(screenAutoTracker.getPageId());
    }

    public static JSONObject getScreenProperties(ScreenAutoTracker screenAutoTracker) throws JSONException {
        return null;
    }
}
