package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * One ad SDK. The implementations are found through ServiceLoader; AdvertiseFactory hands out the
 * group of all of them.
 */
public interface AdvertiseApi {
    void init(Context context, AdvertiseInitListener listener);

    void setGDPRUpdate(IGDPRUploadData data);

    /**
     * 当前Api实现所对应的广告商
     */
    AdSdkType getSupportSdk();

    boolean isSupport(AdSdkType adSdkType, AdType adType);

    /**
     * Loads an ad into the container. False means this SDK did not take the request.
     */
    <T extends AdvertiseListener> boolean configAdvertise(ViewGroup container, AdSdkType adSdkType, AdType adType, String adUnitId, Bundle extras, T listener);

    /**
     * Loads an ad; the result comes through the listener. False means this SDK did not take the
     * request.
     */
    <T extends AdvertiseResult> boolean requestAdvertise(Context context, AdSdkType adSdkType, AdType adType, String adUnitId, Bundle extras, AdvertiseListener<T> listener);

    void requestAd(AdSdkType adSdkType, AdType adType, String adUnitId, AdvertiseListener<?> listener);

    AdBaseHandler<?> loadRewardAd(Context context, String adUnitId, AdSdkType adSdkType, RewardAdListener listener, boolean ltv);

    View getAdView(Context context, int adLayout, String gdsId, int flag);

    void bindView(View view, int adLayout, String gdsId);

    void loadFaceBookNativeAd(Context context, String placementId, ViewGroup container);

    void registerWebView(WebView webView);

    void startTestAd();
}
