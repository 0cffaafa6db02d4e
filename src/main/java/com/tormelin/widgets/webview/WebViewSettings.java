package com.tormelin.widgets.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings of a web view, each taking the view; a null view is ignored.
 */
public class WebViewSettings {

    public static void setJavaScriptEnabled(WebView webView, boolean enabled) {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(enabled);
        }
    }

    public static void setSavePassword(WebView webView, boolean save) {
        if (webView != null) {
            webView.getSettings().setSavePassword(save);
        }
    }

    public static void setSupportZoom(WebView webView, boolean support) {
        if (webView != null) {
            webView.getSettings().setSupportZoom(support);
        }
    }

    public static void setBuiltInZoomControls(WebView webView, boolean enabled) {
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(enabled);
        }
    }

    public static void setUseWideViewPort(WebView webView, boolean use) {
        if (webView != null) {
            webView.getSettings().setUseWideViewPort(use);
        }
    }

    public static void setLoadWithOverviewMode(WebView webView, boolean overview) {
        if (webView != null) {
            webView.getSettings().setLoadWithOverviewMode(overview);
        }
    }

    public static void setDomStorageEnabled(WebView webView, boolean enabled) {
        if (webView != null) {
            webView.getSettings().setDomStorageEnabled(enabled);
        }
    }

    /**
     * The platform no longer takes a cache folder (it keeps a web view's cache in the app's data
     * folder); the page cache is kept on.
     */
    public static void setCachePath(WebView webView, String path) {
        if (webView != null) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    /**
     * What every page of the app gets: the normal cache, mixed http content in https pages, and
     * text at its own size.
     */
    public static void applyDefaultSettings(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName("utf-8");
    }
}
