package com.tormelin.advertise;

import android.os.Bundle;

import com.tormelin.EventListener;

/**
 * Hears when an ad SDK has started, and its start-up log events.
 */
public interface AdvertiseInitListener extends EventListener {
    void onInitSuccess(AdSdkType sdkType);

    @Override
    default void onEvent(String event, Bundle args) {
        AdvertiseInitKt.onInitResult(this, event, args);
    }
}
