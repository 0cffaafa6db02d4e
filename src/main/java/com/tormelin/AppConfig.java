package com.tormelin;

import com.tormelin.frameutil.ResourceExtractor;

public class AppConfig {
    /**
     * Page of the Discover tab.
     */
    public static String findUrl = ResourceExtractor.getString(R.string.find_url);
}
