/*
 * On the first getAll call, under the class lock, collects every TtsApi provider that
 * ServiceLoader finds into one list. Later calls return that same list, and getCount and
 * isSupported both trigger the load.
 */
package com.tormelin.tts;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * The TTS engines found through ServiceLoader, loaded once.
 */
public class TtsFactory {
    private static List<TtsApi> all;

    public static synchronized List<TtsApi> getAll() {
        if (all == null) {
            all = new ArrayList<>();
            for (TtsApi api : ServiceLoader.load(TtsApi.class)) {
                all.add(api);
            }
        }
        return all;
    }

    public static int getCount() {
        return getAll().size();
    }

    public static boolean isSupported() {
        return getCount() > 0;
    }
}
