package com.tormelin.advertise;

/**
 * Callbacks of a rewarded video loaded through AdvertiseApi.loadRewardAd.
 */
public interface RewardAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String msg);

    void onAdOpened();

    void onVideoStarted();

    void onVideoComplete();

    void onRewarded(String cboxID, String boxToken, int probability);

    void onAdClosed();
}
