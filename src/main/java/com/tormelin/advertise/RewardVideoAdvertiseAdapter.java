/*
 * Forwards every reward-listener callback to an optional wrapped listener, and does nothing while
 * none is set or after clear(). Subclasses override callbacks to react, and @CallSuper asks them
 * to call super so forwarding continues. onAdError is the one callback without @CallSuper, so an
 * override may stop errors reaching the wrapped listener.
 */
package com.tormelin.advertise;

import android.os.Bundle;

import androidx.annotation.CallSuper;

public class RewardVideoAdvertiseAdapter
        implements RewardVediolAdvertiseListener {

    /**
     * While null, every callback is a no-op.
     */
    private RewardVediolAdvertiseListener iAdvertiseRewardListener;

    public RewardVideoAdvertiseAdapter() {
        this(null);
    }

    public RewardVideoAdvertiseAdapter(RewardVediolAdvertiseListener listener) {
        this.iAdvertiseRewardListener = listener;
    }

    /**
     * After this no callback reaches the old listener, even if its owner still holds this adapter.
     */
    public void clear() {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener = null;
        }
    }

    @Override
    @CallSuper
    public void onAdExposure(AdvertiseInfo info) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdExposure(info);
        }
    }

    @Override
    @CallSuper
    public void onADClicked(AdvertiseInfo info) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onADClicked(info);
        }
    }

    @Override
    @CallSuper
    public void onAdReward(AdvertiseInfo info) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdReward(info);
        }
    }

    @Override
    @CallSuper
    public void onAdClose(AdvertiseInfo info) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdClose(info);
        }
    }

    @Override
    @CallSuper
    public void onPayEvent(AdvertiseInfo info) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onPayEvent(info);
        }
    }

    @Override
    @CallSuper
    public void onEvent(String tag, Bundle args) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onEvent(tag, args);
        }
    }

    @Override
    @CallSuper
    public void onAdLoaded(AdvertiseInfo info) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdLoaded(info);
        }
    }

    /**
     * An override may leave out the super call here without a lint warning.
     */
    @Override
    public void onAdError(AdvertiseError e) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdError(e);
        }
    }

    @Override
    @CallSuper
    public void onAdLoad(AdvertiseRewardResult result) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdLoad(result);
        }
    }
}
