/*
 * Sends a "positionClick" event with the given properties through AnalyticsSa.
 */
package com.tormelin.analytics;

import java.util.Map;

public class Analytics {

    /**
     * 上报位置点击，属性由 AnalyticsParams.build 生成
     */
    public static void track(Map<String, ?> params) {
        AnalyticsSa.trackEvent("positionClick", params);
    }
}
