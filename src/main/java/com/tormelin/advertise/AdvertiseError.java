package com.tormelin.advertise;

/**
 * A failed load or show. cause holds what the SDK gave with it (a response info, an exception or a
 * message).
 */
public class AdvertiseError {
    public AdSdkType adSdkType;
    public AdType adType;
    public String appId;
    public String adUnitId;
    public int errorCode;
    public String errorMsg;
    public Object cause;

    public AdvertiseError() {
    }

    public AdvertiseError(AdSdkType adSdkType, AdType adType, String appId, String adUnitId, int errorCode, String errorMsg, Object cause) {
        this.adSdkType = adSdkType;
        this.adType = adType;
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "AdvertiseError{" +
                "adSdkType=" + adSdkType +
                ", adType=" + adType +
                ", adUnitId='" + adUnitId + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
