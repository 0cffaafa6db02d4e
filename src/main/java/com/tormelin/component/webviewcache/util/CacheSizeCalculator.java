/*
 * Picks a WebView cache size in bytes from the JVM's maximum heap in whole megabytes: 15 MB from
 * 512, 10 MB from 256, 5 MB above 128, otherwise 0.
 */
package com.tormelin.component.webviewcache.util;

/** 根据实际情况设置 WebView Cache size */
public final class CacheSizeCalculator {
    public static int calculateCacheSize() {
        int HEAP_MB = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
        if (HEAP_MB >= 512) {
            return 1024 * 1024 * 15;
        } else if (HEAP_MB >= 256) {
            return 1024 * 1024 * 10;
        } else if (HEAP_MB > 128) {
            return 1024 * 1024 * 5;
        } else {
            return 0;
        }
    }
}
