package com.tormelin;

public class UTCTimeExchange {

    /**
     * True while the UTC time (in seconds) is still ahead.
     */
    public static boolean isNotExpired(long utcSeconds) {
        return utcSeconds * 1000L > System.currentTimeMillis();
    }
}
