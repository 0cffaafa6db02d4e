package com.tormelin.advertise;

import java.util.Map;

/**
 * What the callbacks tell about one ad: its platform, type, ids, the mediation adapter that served
 * it and, once paid, its revenue values.
 */
public class AdvertiseInfo {
    public AdSdkType adSdkType;
    public AdType adType;
    public String appId;
    public String adUnitId;
    public String networkName;
    public Map<String, Object> revenueMap;

    public AdvertiseInfo() {
    }

    public AdvertiseInfo(AdSdkType adSdkType, AdType adType, String appId, String adUnitId) {
        this.adSdkType = adSdkType;
        this.adType = adType;
        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    public AdvertiseInfo(AdvertiseInfo info) {
        this(info.adSdkType, info.adType, info.appId, info.adUnitId);
        networkName = info.networkName;
        revenueMap = info.revenueMap;
    }
}
