/*
 * Defines the listener for normal ads. Clicks and exposures must be implemented, while load, close
 * and pay events have defaults that hand the listener itself and its payload to helper functions
 * in NormalAdvertiseListenerKt.
 */
package com.tormelin.advertise;

public interface NormalAdvertiseListener<T extends AdvertiseResult> extends AdvertiseListener<T> {
    /**
     * 广告被点击事件
     */
    void onADClicked(AdvertiseInfo advertiseInfo);

    /**
     * load成功
     */
    @Override
    default void onAdLoad(T advertiseInfo) {
        // Overriding this replaces the default dispatch entirely, as NormalAdvertiseAdapter does.
        NormalAdvertiseListenerKt.dispatchResult(this, advertiseInfo);
    }

    /**
     * 广告关闭事件
     */
    default void onAdClose(AdvertiseInfo advertiseInfo) {
        NormalAdvertiseListenerKt.dispatchInfo(this, advertiseInfo);
    }

    /**
     * 广告展示成功事件
     */
    void onAdExposure(AdvertiseInfo advertiseInfo);

    default void onPayEvent(AdvertiseInfo advertiseInfo) {
        NormalAdvertiseListenerKt.dispatchPayEvent(this, advertiseInfo);
    }
}
