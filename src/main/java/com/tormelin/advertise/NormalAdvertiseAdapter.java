/*
 * Forwards each overridden ad callback to an optional wrapped listener. When no listener is
 * wrapped, only load results are still handled, by passing them to AdvertiseHelper.dispatchResult;
 * clicks, closes, errors, exposures, loads of info, events and pay events are then dropped.
 */
package com.tormelin.advertise;

import android.os.Bundle;

public class NormalAdvertiseAdapter implements NormalAdvertiseListener<AdvertiseViewResult> {

    /**
     * The delegate for every callback. It may be null, and every method checks it before use, so a
     * null delegate turns the adapter into a sink for everything except load results.
     */
    private NormalAdvertiseListener<AdvertiseViewResult> advertiseListener;

    /**
     * With no delegate, load results fall through to AdvertiseHelper.dispatchResult and all other
     * events are ignored.
     */
    public NormalAdvertiseAdapter() {
        this(null);
    }

    public NormalAdvertiseAdapter(NormalAdvertiseListener<AdvertiseViewResult> listener) {
        this.advertiseListener = listener;
    }

    @Override
    public void onAdLoad(AdvertiseViewResult result) {
        // Only one of the two paths ever runs: a delegate takes the result instead of the helper
        // dispatch, never in addition to it.
        if (null != advertiseListener) {
            advertiseListener.onAdLoad(result);
        } else {
            AdvertiseHelper.dispatchResult(result);
        }
    }

    @Override
    public void onADClicked(AdvertiseInfo advertiseInfo) {
        if (null != advertiseListener) {
            advertiseListener.onADClicked(advertiseInfo);
        }
    }

    @Override
    public void onAdClose(AdvertiseInfo advertiseInfo) {
        if (null != advertiseListener) {
            advertiseListener.onAdClose(advertiseInfo);
        }
    }

    @Override
    public void onAdError(AdvertiseError advertiseError) {
        if (null != advertiseListener) {
            advertiseListener.onAdError(advertiseError);
        }
    }

    @Override
    public void onAdExposure(AdvertiseInfo advertiseInfo) {
        if (null != advertiseListener) {
            advertiseListener.onAdExposure(advertiseInfo);
        }
    }

    @Override
    public void onAdLoaded(AdvertiseInfo advertiseInfo) {
        if (null != advertiseListener) {
            advertiseListener.onAdLoaded(advertiseInfo);
        }
    }

    @Override
    public void onEvent(String type, Bundle extra) {
        if (null != advertiseListener) {
            advertiseListener.onEvent(type, extra);
        }
    }

    @Override
    public void onPayEvent(AdvertiseInfo advertiseInfo) {
        if (null != advertiseListener) {
            advertiseListener.onPayEvent(advertiseInfo);
        }
    }
}
