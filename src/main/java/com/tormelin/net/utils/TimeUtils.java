package com.tormelin.net.utils;

import java.util.TimeZone;

public class TimeUtils {
    /** The device's offset from UTC now, in hours (for example 8 or -5.5). */
    public static float getUtcOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }
}
