/*
 * Wraps one SharedPreferences file. Each getter reads through with the caller's default. Each put,
 * remove or clear opens a fresh Editor and calls apply, so the in-memory value changes at once and
 * the disk write finishes in the background. Several puts in a row are therefore separate edits,
 * not one batch.
 */
package com.tormelin.storage;

import android.content.SharedPreferences;

/** One named key-value store, kept in SharedPreferences; writes are applied at once. */
public class KV {
    private final SharedPreferences prefs;

    /**
     * Package-private, so stores are made by code in this package, such as KVFactory.get, rather
     * than by outside callers.
     */
    KV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Blocks until the pending writes of this store are on disk. */
    public void commit() {
        prefs.edit().commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
