/*
 * Static defaults for AnalyticsApi hooks: every lifecycle and callback method returns without
 * touching its arguments, and getAdSdkType reports no ad SDK.
 */
package com.tormelin.analytics;

import android.app.Activity;
import android.content.Context;

import com.tormelin.advertise.AdSdkType;

public final class AnalyticsDefaults {
    public static void onAttachContext(AnalyticsApi analyticsApi, Context context) {
    }

    public static void onActivityCreated(AnalyticsApi analyticsApi, Activity activity) {
    }

    public static void onActivityStarted(AnalyticsApi analyticsApi, Activity activity) {
    }

    public static void onActivityResumed(AnalyticsApi analyticsApi, Activity activity) {
    }

    public static void onActivityPaused(AnalyticsApi analyticsApi, Activity activity) {
    }

    public static void setAppLinkCallBack(AnalyticsApi analyticsApi, AppLinkCallBack appLinkCallBack) {
    }

    public static void setRemoteConfigCallBack(AnalyticsApi analyticsApi, RemoteConfigCallBack remoteConfigCallBack) {
    }

    /**
     * Always returns AdSdkType.NONE whatever analyticsApi is, so callers relying on this default
     * see no ad SDK, and a null analyticsApi is accepted.
     */
    public static AdSdkType getAdSdkType(AnalyticsApi analyticsApi) {
        return AdSdkType.NONE;
    }
}
