package com.tormelin.advertise;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A loaded full-screen ad (rewarded, interstitial or splash), shown over an activity.
 */
public abstract class AdvertiseRewardResult extends AdvertiseResult {
    /**
     * Marks set while the result travels, for example "from_cache" when it came out of the cache.
     */
    public Map<String, Object> extras = new HashMap<>();

    /**
     * Whether the result may wait in the cache for a later show.
     */
    public boolean isPreloadable() {
        return true;
    }

    public abstract void show(Activity activity, Bundle bundle, RewardVediolAdvertiseListener listener);
}
