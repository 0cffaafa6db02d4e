/*
 * Page-view auto-tracking contract for the analytics SDK, adding a page id.
 */
package com.tormelin.analytics.saanalytics;

/**
 * 神策页面浏览自动采集接口，另带页面 id
 */
public interface ScreenAutoTracker extends com.sensorsdata.analytics.android.sdk.ScreenAutoTracker {
    String getPageId();
}
