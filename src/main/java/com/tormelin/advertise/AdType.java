package com.tormelin.advertise;

/**
 * 广告类型。The ordinal is the value the server uses.
 */
public enum AdType {
    NONE,
    SPLASH,
    BANNER,
    NORMAL_BANNER,
    INTERSTITIAL,
    NATIVE,
    NATIVE_VIDEO,
    REWARDED_VIDEO
}
