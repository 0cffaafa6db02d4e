package com.tormelin.frameutil;

import android.util.SparseIntArray;

import com.tormelin.frame.Utils;

/**
 * Per action, the least time between two runs of it.
 */
public class ActionRepeatControllor {

    private static final int DEFAULT_INTERVAL = 1000;
    private static final SparseIntArray intervals = new SparseIntArray();

    public static void setInterval(int actionId, int millis) {
        intervals.put(actionId, millis);
    }

    /** True when the action came again before its interval passed. */
    public static boolean isRepeated(int actionId) {
        return !Utils.isClickAllowed(actionId, intervals.get(actionId, DEFAULT_INTERVAL));
    }
}
