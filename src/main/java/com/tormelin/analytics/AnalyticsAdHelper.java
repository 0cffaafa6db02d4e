/*
 * Builds ad tracking properties from an AdvertiseInfo and a position id and sends them through
 * TrackPositionHelper2. Each public method picks an event name and hands off to report(), which
 * fills in position, type, unit, source and revenue, merges any sensors data, and tracks the
 * event. The plain click, close, exposure and paid reports pass no sensors data; the reward
 * variants pass theirs through.
 */
package com.tormelin.analytics;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.tracking.TrackPositionHelper2;

/**
 * 广告埋点：广告点击、关闭、曝光、收益、奖励，广告位曝光与看广告入口曝光
 */
public class AnalyticsAdHelper {

    public static void reportAdClick(Activity activity, AdvertiseInfo info, int position) {
        report(activity, "adClick", info, position, null);
    }

    public static void reportAdClose(Activity activity, AdvertiseInfo info, int position) {
        report(activity, "adClose", info, position, null);
    }

    public static void reportAdExposure(Activity activity, AdvertiseInfo info, int position) {
        report(activity, "adShow", info, position, null);
    }

    public static void reportAdPaid(Activity activity, AdvertiseInfo info, int position) {
        report(activity, "adPaid", info, position, null);
    }

    public static void reportRewardAdExposure(Activity activity, AdvertiseInfo info, int position, String sensorsData, long loadTime) {
        // A null event name makes report() only build the properties, so load_time can be added
        // before the single adShow event is sent.
        JSONObject json = report(activity, null, info, position, sensorsData);
        json.put("load_time", loadTime);
        TrackPositionHelper2.trackEvent(activity, "adShow", json);
    }

    public static void reportAdReward(Activity activity, AdvertiseInfo info, int position, String sensorsData) {
        report(activity, "adReward", info, position, sensorsData);
    }

    public static void reportRewardAdPaid(Activity activity, AdvertiseInfo info, int position, String sensorsData) {
        report(activity, "adPaid", info, position, sensorsData);
    }

    /**
     * 广告位曝光
     */
    public static void reportAdPosition(Activity activity, int positionId) {
        JSONObject json = new JSONObject();
        // Position exposure carries only the position id, with no ad details.
        json.put("ad_position_id", positionId);
        TrackPositionHelper2.trackEvent(activity, "adPositionExposure", json);
    }

    /**
     * 看广告入口（按钮上的 ndaction 链接）曝光；host 为 View 或 Context
     */
    public static void reportExpose(Object host, String ndAction) {
        // An entrance with no ndaction link is not reported.
        if (TextUtils.isEmpty(ndAction)) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("href", ndAction);
        TrackPositionHelper2.trackEvent(host, "adEntranceExposure", json);
    }

    /**
     * eventName 为空时只组装属性
     */
    private static JSONObject report(Activity activity, String eventName, AdvertiseInfo info, int position, String sensorsData) {
        JSONObject json = new JSONObject();
        json.put("ad_position_id", position);
        if (info != null) {
            // adType is stored as text via String.valueOf, so a null type becomes the text "null".
            json.put("ad_type", String.valueOf(info.adType));
            json.put("ad_unit_id", info.adUnitId);
            json.put("ad_source", info.networkName);
            if (info.revenueMap != null) {
                // Revenue fields come from the valueMicros and currencyCode entries and are set
                // only when revenueMap exists.
                json.put("ad_value", info.revenueMap.get("valueMicros"));
                json.put("currency_code", info.revenueMap.get("currencyCode"));
            }
        }
        TrackPositionHelper2.putSensorsData(sensorsData, json);
        if (eventName != null) {
            TrackPositionHelper2.trackEvent(activity, eventName, json);
        }
        return json;
    }
}
