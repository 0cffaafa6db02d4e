package com.tormelin.advertise;

import android.os.SystemClock;

import com.tormelin.storage.KVFactory;

/**
 * After a reward the next watch waits WATCH_AD_FREEZE_TIME seconds (15 by default).
 */
public final class RewardAdvertiseTimeHelper {
    // elapsedRealtime of the last reward
    public static long rewardTime;

    /**
     * Milliseconds left of the wait, 0 when none.
     */
    public static long getRemainTime() {
        if (rewardTime <= 0) {
            return 0;
        }
        long freeze = KVFactory.getDefault().getInt("WATCH_AD_FREEZE_TIME", 15) * 1000L;
        return Math.max(0, rewardTime + freeze - SystemClock.elapsedRealtime());
    }
}
