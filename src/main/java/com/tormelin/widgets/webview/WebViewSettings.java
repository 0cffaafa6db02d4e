/*
 * Static wrappers that each change one WebSettings property of a given web view, leaving the
 * choice and order of calls to the caller. Setters that may be absent on the running platform go
 * through invokeIfPresent, which skips them silently; the rest call WebSettings directly.
 * applyDefaultSettings and configureSoftInput apply a few fixed values together.
 */
package com.tormelin.widgets.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets a web view's WebSettings one at a time.
 */
public final class WebViewSettings {

    public static void appendUserAgent(WebView webView, String userAgent) {
        WebSettings settings = webView.getSettings();
        // Appends a space and userAgent to the current string. Each call adds another copy, so
        // calling it twice with the same value leaves the value in the string twice.
        settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
    }

    /** Pages keep their own text size and read as UTF-8 unless they say otherwise. */
    public static void applyDefaultSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        // A zoom of 100 keeps text at the size the page sets, whatever the system font scale is.
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName("utf-8");
    }

    public static void setJavaScriptEnabled(WebView webView, boolean enabled) {
        webView.getSettings().setJavaScriptEnabled(enabled);
    }

    public static void setJavaScriptCanOpenWindowsAutomatically(WebView webView, boolean enabled) {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    public static void setSupportZoom(WebView webView, boolean support) {
        webView.getSettings().setSupportZoom(support);
    }

    public static void setBuiltInZoomControls(WebView webView, boolean enabled) {
        webView.getSettings().setBuiltInZoomControls(enabled);
    }

    public static void setUseWideViewPort(WebView webView, boolean use) {
        webView.getSettings().setUseWideViewPort(use);
    }

    public static void setLoadWithOverviewMode(WebView webView, boolean overview) {
        webView.getSettings().setLoadWithOverviewMode(overview);
    }

    public static void setPluginsEnabled(WebView webView, boolean enabled) {
        // Plugins and the app cache's on/off switch, path and maximum size are all set by method
        // name through invokeIfPresent, so these calls still run where WebSettings has no such
        // setter.
        invokeIfPresent(webView.getSettings(), "setPluginsEnabled", boolean.class, enabled);
    }

    public static void setSavePassword(WebView webView, boolean save) {
        webView.getSettings().setSavePassword(save);
    }

    public static void setDatabaseEnabled(WebView webView, boolean enabled) {
        webView.getSettings().setDatabaseEnabled(enabled);
    }

    public static void setDomStorageEnabled(WebView webView, boolean enabled) {
        webView.getSettings().setDomStorageEnabled(enabled);
    }

    public static void setAppCacheEnabled(WebView webView, boolean enabled) {
        invokeIfPresent(webView.getSettings(), "setAppCacheEnabled", boolean.class, enabled);
    }

    public static void setAppCachePath(WebView webView, String path) {
        invokeIfPresent(webView.getSettings(), "setAppCachePath", String.class, path);
    }

    public static void setDisplayZoomControls(WebView webView, boolean enabled) {
        webView.getSettings().setDisplayZoomControls(enabled);
    }

    public static void setGeolocationEnabled(WebView webView, boolean enabled) {
        webView.getSettings().setGeolocationEnabled(enabled);
    }

    public static void setAppCacheMaxSize(WebView webView, long size) {
        invokeIfPresent(webView.getSettings(), "setAppCacheMaxSize", long.class, size);
    }

    public static void setDatabasePath(WebView webView, String path) {
        webView.getSettings().setDatabasePath(path);
    }

    public static void setGeolocationDatabasePath(WebView webView, String path) {
        webView.getSettings().setGeolocationDatabasePath(path);
    }

    /** The page can take focus, so its inputs bring up the soft keyboard. */
    public static void configureSoftInput(WebView webView) {
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        // Both focus flags are set first, because a view that is not focusable in touch mode
        // cannot take focus from requestFocus while in touch mode.
        webView.requestFocus();
    }

    private static void invokeIfPresent(WebSettings settings, String name, Class<?> type, Object value) {
        try {
            // getMethod needs the exact parameter type, so the primitive classes boolean.class and
            // long.class must be passed, and invoke unboxes the value. A missing method throws
            // NoSuchMethodException, and a failure inside the setter is caught too; either way the
            // call does nothing.
            WebSettings.class.getMethod(name, type).invoke(settings, value);
        } catch (Exception ignored) {
            // Not available on this platform version.
        }
    }
}
