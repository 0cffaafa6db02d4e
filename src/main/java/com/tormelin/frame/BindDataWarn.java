package com.tormelin.frame;

import android.util.Log;

/**
 * In debug builds, warns when binding data to a view took longer than a frame.
 */
public class BindDataWarn {

    private static final long FRAME_NANOS = 16_000_000L;

    public static void checkBindTime(long startNanos, String what) {
        long cost = System.nanoTime() - startNanos;
        if (FrameConst.DEBUG && cost > FRAME_NANOS) {
            Log.w("BindDataWarn", what + " took " + cost / 1_000_000 + " ms");
        }
    }
}
