package com.tormelin.advertise;

/**
 * Handle of an ad loaded through AdvertiseApi.loadRewardAd.
 */
public interface AdBaseHandler<T> {
}
