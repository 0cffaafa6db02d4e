/*
 * Builds position-click payloads, deriving a page's position base from its tracker page id.
 */
package com.tormelin.analytics;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.analytics.saanalytics.ScreenAutoTracker;

/**
 * 位置点击事件的属性：页面位置基数（页面 id × 1000）加上页面内的相对位置
 */
public class AnalyticsParams {

    public static long getPagePosition(Activity activity) {
        if (activity instanceof ScreenAutoTracker) {
            try {
                // Page id "12" gives 12000. A null or non-numeric id throws NumberFormatException
                // and yields 0, as does any activity that is not a ScreenAutoTracker.
                return Long.parseLong(((ScreenAutoTracker) activity).getPageId()) * 1000;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static JSONObject build(long position, int type, Object itemId) {
        JSONObject json = new JSONObject();
        json.put("position_id", position);
        json.put("element_type", type);
        // A null itemId is sent as the string "null".
        json.put("item_id", String.valueOf(itemId));
        return json;
    }
}
