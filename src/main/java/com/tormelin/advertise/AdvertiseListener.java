package com.tormelin.advertise;

import android.os.Bundle;

import com.tormelin.EventListener;

/**
 * Callbacks of one ad request: onAdLoad hands over the loaded result, onAdLoaded tells that an ad
 * filled, onAdError that the request failed.
 */
public interface AdvertiseListener<T extends AdvertiseResult> extends EventListener {

    default void onAdLoad(T result) {
        AdvertiseListenerKt.dispatchResult(this, result);
    }

    default void onAdLoaded(AdvertiseInfo info) {
        AdvertiseListenerKt.dispatchInfo(this, info);
    }

    void onAdError(AdvertiseError error);

    @Override
    default void onEvent(String event, Bundle args) {
        AdvertiseListenerKt.dispatchEvent(this, event, args);
    }
}
