package com.tormelin.storage;

import android.content.Context;

import com.tormelin.frame.FrameConst;

import java.util.concurrent.ConcurrentHashMap;

/** The app's key-value stores by name; the default one is "setting". */
public class KVFactory {
    private static final String DEFAULT_NAME = "setting";
    private static final ConcurrentHashMap<String, KV> stores = new ConcurrentHashMap<>();

    public static KV getDefault() {
        return get(DEFAULT_NAME);
    }

    public static KV get(String name) {
        KV kv = stores.get(name);
        if (kv == null) {
            kv = new KV(FrameConst.appContext.getSharedPreferences(name, Context.MODE_PRIVATE));
            KV old = stores.putIfAbsent(name, kv);
            if (old != null) {
                kv = old;
            }
        }
        return kv;
    }

    /** Opens the stores now; Android then reads them from disk in the background. */
    public static void preload(String... names) {
        for (String name : names) {
            get(name);
        }
    }
}
