/*
 * Adds a reward callback to the normal listener for reward results.
 */
package com.tormelin.advertise;

public interface RewardVediolAdvertiseListener extends NormalAdvertiseListener<AdvertiseRewardResult> {
    void onAdReward(AdvertiseInfo info);
}
