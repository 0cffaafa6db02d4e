/*
 * Abstract AdvertiseApi adapter that gives no-op defaults, so a concrete subclass overrides only
 * the calls it supports. Each method that returns a value reports absence: a null view or handler,
 * AdSdkType.NONE as the supported SDK, and false from requestAdvertise. The void methods ignore
 * their arguments and never call the listeners passed to them.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public abstract class AdvertiseApiAdapter implements AdvertiseApi {
    @Override // com.tormelin.advertise.AdvertiseApi
    public void bindView(View view, int adLayout, String gdsId) {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public View getAdView(Context context, int adLayout, String gdsId, int flag) {
        // Callers get null rather than a placeholder view, so they must null-check it before
        // adding it to a layout.
        return null;
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public AdSdkType getSupportSdk() {
        // NONE reports that this adapter is backed by no ad SDK.
        return AdSdkType.NONE;
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public void init(Context context, AdvertiseInitListener advertiseInitListener) {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public void loadFaceBookNativeAd(Context context, String placementId, ViewGroup viewGroup) {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public AdBaseHandler loadRewardAd(Context context, String adUnitId, AdSdkType adSdkType, RewardAdListener rewardAdListener, boolean ltv) {
        // Null means that no reward-ad handler was created and the RewardAdListener will not be
        // called.
        return null;
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public void registerWebView(WebView webView) {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public void requestAd(AdSdkType adSdkType, AdType adType, String adUnitId, AdvertiseListener advertiseListener) {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public <T extends AdvertiseResult> boolean requestAdvertise(Context context, AdSdkType adSdkType, AdType adType, String adUnitId, Bundle bundle, AdvertiseListener<T> advertiseListener) {
        // False means the request was not taken up, and the generic listener gets no callback.
        return false;
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public void setGDPRUpdate(IGDPRUploadData iGDPRUploadData) {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public void startTestAd() {
    }
}
