/*
 * Hands out one shared Gson instance, which Gson allows across threads.
 */
package com.tormelin.net.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
