package com.tormelin.bookread.text.readfile.cache;

import java.io.File;

/**
 * Automatic cleaning of cached chapter files. The test screen can switch it off for the whole
 * process through {@link #disableAutoClean}.
 */
public final class TextCacheHelper {

    /** When true, {@link #autoClean} leaves every cached file in place. */
    public static volatile boolean disableAutoClean;

    /** Cached chapter files unread for this long are removed by {@link #autoClean}. */
    public static final long DEFAULT_MAX_AGE_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private TextCacheHelper() {
    }

    /**
     * Deletes files under dir last modified more than maxAgeMillis ago (then empty folders).
     * Returns the number of bytes freed; 0 when auto-clean is disabled.
     */
    public static long autoClean(File dir, long maxAgeMillis) {
        if (disableAutoClean || dir == null || !dir.isDirectory()) {
            return 0;
        }
        return clean(dir, System.currentTimeMillis() - maxAgeMillis);
    }

    private static long clean(File dir, long before) {
        long freed = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                freed += clean(file, before);
                String[] left = file.list();
                if (left != null && left.length == 0) {
                    file.delete();
                }
            } else if (file.lastModified() < before) {
                long length = file.length();
                if (file.delete()) {
                    freed += length;
                }
            }
        }
        return freed;
    }
}
