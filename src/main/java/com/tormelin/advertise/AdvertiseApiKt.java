/*
 * Collects static ad operations that each take an AdvertiseApi as their first argument. None of
 * the bodies reads its arguments: the void methods do nothing, and the others return fixed values.
 * Views and handlers come back null, loadAdvertise returns false, and getAdSdkType returns
 * AdSdkType.NONE.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class AdvertiseApiKt {

    @Deprecated
    public static void trackView(AdvertiseApi api, View view, int showPlace, String url) {
    }

    public static void attachAdContainer(AdvertiseApi api, Context context, String adId,
                                         ViewGroup container) {
    }

    @Deprecated
    public static View createAdView(AdvertiseApi api, Context context, int showPlace, String url,
                                    int size) {
        // Always null, so callers must cope with having no view to add.
        return null;
    }

    /**
     * 当前Api实现所对应的广告商
     *
     * @return 实现sdk的类型
     */
    public static AdSdkType getAdSdkType(AdvertiseApi api) {
        // Fixed at NONE whatever api is passed.
        return AdSdkType.NONE;
    }

    @Deprecated
    public static AdBaseHandler createAdHandler(AdvertiseApi api, Context context, String adId, AdSdkType sdkType, RewardAdListener listener, boolean minimize) {
        // Always null, so the listener passed in is never used.
        return null;
    }

    public static void bindWebView(AdvertiseApi api, WebView webView) {

    }

    @Deprecated
    public static void requestAd(AdvertiseApi api, AdSdkType type, AdType adType, String gdsId,
                                 AdvertiseListener callback) {
    }

    public static boolean loadAdvertise(AdvertiseApi api, Context context, AdSdkType adSdkType, AdType adType, String gdsId, Bundle data, AdvertiseListener callback) {
        // Always false, whatever type, id, data or callback is given.
        return false;
    }

    /**
     * 上报Gdpr 信息
     */
    public static void uploadGdprData(AdvertiseApi api, IGDPRUploadData value) {

    }

    public static void initAdvertise(AdvertiseApi api) {

    }
}
