/*
 * Gives action handlers a base reward-ad listener. Every ad callback is an empty default that a
 * subclass overrides as needed. Load results and pay events are routed through the shared
 * NormalAdvertiseListenerKt helpers, with this handler passed as the listener.
 */
package com.tormelin.advertise;

import android.os.Bundle;

import com.tormelin.zone.ndaction.NdActionHandler;

public abstract class AdvertiseActionHandler extends NdActionHandler implements RewardVediolAdvertiseListener {
    public AdvertiseActionHandler() {
        // Passes 0 to the NdActionHandler constructor so that subclasses need no constructor
        // arguments.
        super(0);
    }

    @Override // com.tormelin.advertise.RewardVediolAdvertiseListener
    public void onAdError(AdvertiseError advertiseError) {
    }

    @Override // com.tormelin.advertise.RewardVediolAdvertiseListener
    public void onAdLoaded(AdvertiseInfo advertiseInfo) {
    }

    @Override // com.tormelin.advertise.RewardVediolAdvertiseListener
    public void onADClicked(AdvertiseInfo advertiseInfo) {
    }

    @Override // com.tormelin.advertise.RewardVediolAdvertiseListener
    public void onAdClose(AdvertiseInfo advertiseInfo) {
    }

    @Override // com.tormelin.advertise.RewardVediolAdvertiseListener
    public void onAdExposure(AdvertiseInfo advertiseInfo) {
    }

    @Override // com.tormelin.advertise.RewardVediolAdvertiseListener
    public void onAdReward(AdvertiseInfo advertiseInfo) {
    }

    @Override // com.tormelin.advertise.RewardVediolAdvertiseListener
    public void onEvent(String str, Bundle bundle) {
    }

    @Override
    public void onAdLoad(AdvertiseRewardResult advertiseResult) {
        // The loaded reward result goes to the shared dispatchResult helper with this listener, so
        // a subclass that overrides this method without calling super skips that dispatch.
        NormalAdvertiseListenerKt.dispatchResult(this, advertiseResult);
    }

    @Override
    public void onPayEvent(AdvertiseInfo advertiseInfo) {
        // Routes pay events through the shared helper in the same way that onAdLoad routes
        // results.
        NormalAdvertiseListenerKt.dispatchPayEvent(this, advertiseInfo);
    }
}
