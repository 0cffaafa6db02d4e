/*
 * Keeps one boolean under KEY_HAS_NEW_VERSION in the default key-value store. Reads default to
 * false when nothing was stored, and reset writes false.
 */
package com.tormelin.update;

import com.tormelin.storage.KVFactory;

/**
 * Remembers whether the last update check found a newer version.
 */
public class UpdateHelper {
    public static final String KEY_NEW_VERSION = "KEY_HAS_NEW_VERSION";

    public static boolean hasNewVersion() {
        return KVFactory.getDefault().getBoolean(KEY_NEW_VERSION, false);
    }

    public static void setNewVersion(boolean hasNew) {
        KVFactory.getDefault().putBoolean(KEY_NEW_VERSION, hasNew);
    }

    public static void reset() {
        setNewVersion(false);
    }
}
