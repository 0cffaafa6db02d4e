package com.tormelin.advertise;

/**
 * 广告平台。The ordinal is the value the server and the reports use.
 */
public enum AdSdkType {
    NONE,
    ADMOB,
    FACEBOOK,
    TENCENT,
    TRAD_PLUS,
    MAX,
    SDK_101,
    FIREBASE,
    SENSORS
}
