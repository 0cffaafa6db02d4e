/*
 * Builds one AdvertiseGroupImpl from every AdvertiseApi that ServiceLoader finds, and starts their
 * SDKs once ads are both enabled and preloaded, in either order. The flags adEnabled, preloaded
 * and initialized decide when reinitialize runs. reinitialize passes a consent check and an init
 * listener to every SDK through the group. The group sends broadcast calls to each SDK and routes
 * single-ad calls to the one whose getSupportSdk matches.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tormelin.frame.FrameConst;
import com.tormelin.ump.UmpFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Hands out the group of every AdvertiseApi found through ServiceLoader and starts their SDKs.
 */
public class AdvertiseFactory {
    /**
     * Public and static, so it can be read or replaced outside getInstance; getInstance only
     * builds it while it is null.
     */
    public static AdvertiseGroupImpl advertiseGroup;

    private static boolean adEnabled = true;
    private static boolean preloaded;
    private static boolean initialized;

    /**
     * Built once under the class lock. When no implementations are found the group is empty, and
     * its routed calls return false or null.
     */
    public static synchronized AdvertiseApi getInstance() {
        if (advertiseGroup == null) {
            List<AdvertiseApi> apis = new ArrayList<>();
            for (AdvertiseApi api : ServiceLoader.load(AdvertiseApi.class)) {
                apis.add(api);
            }
            advertiseGroup = new AdvertiseGroupImpl(apis);
        }
        return advertiseGroup;
    }

    public static void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
        // Covers enabling after preload: preload while disabled, then enable, and the SDKs start
        // here. Later toggles do not start them again.
        if (enabled && preloaded && !initialized) {
            reinitialize();
        }
    }

    public static boolean isAdvertiseEnabled() {
        return adEnabled;
    }

    public static boolean isAdDisabled() {
        return !adEnabled;
    }

    public static boolean isPreloaded() {
        return preloaded;
    }

    /**
     * Starts the ad SDKs once ads are allowed.
     */
    public static void preload() {
        preloaded = true;
        // While ads are disabled only the preloaded flag is set, and setAdEnabled(true) starts the
        // SDKs later.
        if (adEnabled) {
            reinitialize();
        }
    }

    /**
     * Until the SDKs are started ads stay in fallback: nothing is requested in the background.
     */
    public static boolean isFallbackOn() {
        return !initialized;
    }

    /**
     * Starts the SDKs again. They ask the consent platform whether ads may be requested.
     */
    public static void reinitialize() {
        // Set before init is called, so isFallbackOn turns false at once, not when an SDK reports
        // success.
        initialized = true;
        AdvertiseApi api = getInstance();
        api.setGDPRUpdate(new IGDPRUploadData() {
            @Override
            public boolean canRequestAds() {
                // The answer is fetched from the consent platform each time an SDK asks, not fixed
                // when this is set.
                return UmpFactory.INSTANCE.getInstance().canRequestAds();
            }
        });
        // Every SDK shares this listener, so the warehouse is scheduled each time one of them
        // reports success.
        api.init(FrameConst.appContext, new AdvertiseInitListener() {
            @Override
            public void onInitSuccess(AdSdkType sdkType) {
                // Loads queued before the SDK was ready go on now.
                RewardAdvertiseWareHouse.getInstance().scheduleLoad();
            }
        });
    }

    /**
     * Every SDK at once. A request goes to the SDK it names; the view ads (getAdView, bindView,
     * loadFaceBookNativeAd) are Facebook's.
     */
    public static class AdvertiseGroupImpl implements AdvertiseApi {
        private final List<AdvertiseApi> apis;

        public AdvertiseGroupImpl(List<AdvertiseApi> apis) {
            this.apis = apis;
        }

        public List<AdvertiseApi> getApis() {
            return apis;
        }

        /**
         * First match wins. An SDK type that no API reports gives null, which each caller turns
         * into false, null or no call.
         */
        private AdvertiseApi find(AdSdkType adSdkType) {
            for (AdvertiseApi api : apis) {
                if (api.getSupportSdk() == adSdkType) {
                    return api;
                }
            }
            return null;
        }

        @Override
        public void init(Context context, AdvertiseInitListener listener) {
            for (AdvertiseApi api : apis) {
                api.init(context, listener);
            }
        }

        @Override
        public void setGDPRUpdate(IGDPRUploadData data) {
            for (AdvertiseApi api : apis) {
                api.setGDPRUpdate(data);
            }
        }

        @Override
        public AdSdkType getSupportSdk() {
            // Reports only the first API's SDK, or NONE when the list is empty; AdRulesFetchTask
            // sends this name as adSdk.
            return apis.isEmpty() ? AdSdkType.NONE : apis.get(0).getSupportSdk();
        }

        @Override
        public boolean isSupport(AdSdkType adSdkType, AdType adType) {
            // True when any SDK supports the pair.
            for (AdvertiseApi api : apis) {
                if (api.isSupport(adSdkType, adType)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public <T extends AdvertiseListener> boolean configAdvertise(ViewGroup container, AdSdkType adSdkType, AdType adType, String adUnitId, Bundle extras, T listener) {
            AdvertiseApi api = find(adSdkType);
            // Also false when the matched SDK declines the request.
            return api != null && api.configAdvertise(container, adSdkType, adType, adUnitId, extras, listener);
        }

        @Override
        public <T extends AdvertiseResult> boolean requestAdvertise(Context context, AdSdkType adSdkType, AdType adType, String adUnitId, Bundle extras, AdvertiseListener<T> listener) {
            AdvertiseApi api = find(adSdkType);
            return api != null && api.requestAdvertise(context, adSdkType, adType, adUnitId, extras, listener);
        }

        @Override
        public void requestAd(AdSdkType adSdkType, AdType adType, String adUnitId, AdvertiseListener<?> listener) {
            AdvertiseApi api = find(adSdkType);
            if (api != null) {
                api.requestAd(adSdkType, adType, adUnitId, listener);
            }
        }

        @Override
        public AdBaseHandler<?> loadRewardAd(Context context, String adUnitId, AdSdkType adSdkType, RewardAdListener listener, boolean ltv) {
            AdvertiseApi api = find(adSdkType);
            return api == null ? null : api.loadRewardAd(context, adUnitId, adSdkType, listener, ltv);
        }

        @Override
        public View getAdView(Context context, int adLayout, String gdsId, int flag) {
            // Without a Facebook API in the group, getAdView returns null, and bindView and
            // loadFaceBookNativeAd do nothing.
            AdvertiseApi api = find(AdSdkType.FACEBOOK);
            return api == null ? null : api.getAdView(context, adLayout, gdsId, flag);
        }

        @Override
        public void bindView(View view, int adLayout, String gdsId) {
            AdvertiseApi api = find(AdSdkType.FACEBOOK);
            if (api != null) {
                api.bindView(view, adLayout, gdsId);
            }
        }

        @Override
        public void loadFaceBookNativeAd(Context context, String placementId, ViewGroup container) {
            AdvertiseApi api = find(AdSdkType.FACEBOOK);
            if (api != null) {
                api.loadFaceBookNativeAd(context, placementId, container);
            }
        }

        @Override
        public void registerWebView(WebView webView) {
            // Broadcast calls reach every API in the order ServiceLoader listed them.
            for (AdvertiseApi api : apis) {
                api.registerWebView(webView);
            }
        }

        @Override
        public void startTestAd() {
            for (AdvertiseApi api : apis) {
                api.startTestAd();
            }
        }
    }
}
