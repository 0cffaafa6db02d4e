package com.tormelin.widgets.webview;

import android.graphics.Bitmap;

/** Page load events of a BaseCompatWebView. */
public interface WebViewClientCompat {
    void onPageStarted(BaseCompatWebView view, String url, Bitmap favicon);

    void onPageFinished(BaseCompatWebView view, String url);

    void onReceivedError(BaseCompatWebView view, int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrlLoading(BaseCompatWebView view, String url);

    /** Whether the load goes on despite an SSL error. */
    boolean shouldIgnoreSslError(BaseCompatWebView view);
}
