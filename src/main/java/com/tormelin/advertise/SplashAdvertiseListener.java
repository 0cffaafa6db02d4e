/*
 * Adds a countdown tick and a dismissal callback for splash ads.
 */
package com.tormelin.advertise;

// 闪屏广告接口回调
public interface SplashAdvertiseListener
        extends NormalAdvertiseListener<AdvertiseRewardResult> {

    void onADTick(long millisUntilFinished);

    void onADDismissed();
}
