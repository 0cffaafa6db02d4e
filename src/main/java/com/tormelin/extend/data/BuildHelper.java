package com.tormelin.extend.data;

import com.tormelin.net.app.NetInit;

public class BuildHelper {
    public static UrlBuilder build(String url) {
        return new SimpleUrlBuilder(url);
    }

    /** The resolver class for a data class: the app's default resolver, which parses any bean. */
    public static Class<?> find(Class<?> dataClass) {
        return NetInit.INSTANCE.getDataResolver();
    }
}
