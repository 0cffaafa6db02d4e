package com.tormelin.widgets.webview;

import android.graphics.Bitmap;

/**
 * Page callbacks of a BaseCompatWebView; the view's WebViewClient hands them on with the view
 * itself.
 */
public abstract class WebViewClientCompat {

    public void onPageStarted(BaseCompatWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(BaseCompatWebView view, String url) {
    }

    public void onReceivedError(BaseCompatWebView view, int errorCode, String description, String failingUrl) {
    }

    /**
     * True when the url is handled here and the view must not load it.
     */
    public boolean shouldOverrideUrlLoading(BaseCompatWebView view, String url) {
        return false;
    }

    /**
     * True to go on loading a page whose certificate fails; otherwise the load is cancelled.
     */
    public boolean shouldIgnoreSslError(BaseCompatWebView view) {
        return false;
    }
}
