package com.tormelin.extend.data;

/** Holds the app's UrlProxiable; null until the app sets one, and then no proxy retry happens. */
public class UrlProxyFactory {
    private static volatile UrlProxiable instance;

    public static UrlProxiable getInstance() {
        return instance;
    }

    public static void setInstance(UrlProxiable proxy) {
        instance = proxy;
    }
}
