package com.tormelin.changdulib.util;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewDestroyHelper {
    /** Detaches the web view from its parent, stops it and frees it. */
    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
