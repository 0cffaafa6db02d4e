/*
 * Concrete AdvertiseApi that performs no advertising. Every method is empty or returns null, false
 * or AdSdkType.NONE, so an instance can stand wherever an AdvertiseApi is needed without any ad
 * being requested, loaded or shown. No state is kept, so calls can come in any order.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AdvertiseApiStubImpl implements AdvertiseApi {
    @Override // com.tormelin.advertise.AdvertiseApi
    public void bindView(View view, int adLayout, String gdsId) {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public <T extends AdvertiseListener> boolean configAdvertise(ViewGroup viewGroup, AdSdkType adSdkType, AdType adType, String adUnitId, Bundle bundle, T listener) {
        // Returns false without touching the container or calling the listener.
        return false;
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public View getAdView(Context context, int adLayout, String gdsId, int flag) {
        // Null view, so there is nothing for the caller to attach.
        return null;
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public AdSdkType getSupportSdk() {
        return AdSdkType.NONE;
    }

    /**
     * Public no-op that is not part of the AdvertiseApi overrides.
     */
    public void hideAd() {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public void init(Context context, AdvertiseInitListener advertiseInitListener) {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public boolean isSupport(AdSdkType adSdkType, AdType adType) {
        // Every SDK and ad-type pair is reported as unsupported.
        return false;
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public void loadFaceBookNativeAd(Context context, String placementId, ViewGroup viewGroup) {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public AdBaseHandler loadRewardAd(Context context, String adUnitId, AdSdkType adSdkType, RewardAdListener rewardAdListener, boolean ltv) {
        // No handler is created, so the RewardAdListener is never called.
        return null;
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public void registerWebView(WebView webView) {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public void requestAd(AdSdkType adSdkType, AdType adType, String adUnitId, AdvertiseListener advertiseListener) {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public boolean requestAdvertise(Context context, AdSdkType adSdkType, AdType adType, String adUnitId, Bundle bundle, AdvertiseListener advertiseListener) {
        // This raw-typed form returns false and never notifies the listener.
        return false;
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public void setGDPRUpdate(IGDPRUploadData iGDPRUploadData) {
    }

    @Override // com.tormelin.advertise.AdvertiseApi
    public void startTestAd() {
    }
}
