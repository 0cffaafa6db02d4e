package com.tormelin.net.utils;

/** Whether the network layer may log (set from Configurator.setDebug). */
public class LogUtil {
    private static volatile boolean logAllowed;

    public static void setLogAllowed(boolean allowed) {
        logAllowed = allowed;
    }

    public static boolean isLogAllowed() {
        return logAllowed;
    }
}
