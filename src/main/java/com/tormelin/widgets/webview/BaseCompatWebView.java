package com.tormelin.widgets.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormelin.widgets.BaseWebView;

/**
 * A BaseWebView whose page callbacks go to a WebViewClientCompat.
 */
public class BaseCompatWebView extends BaseWebView {

    public BaseCompatWebView(Context context) {
        super(context);
    }

    public void setWebViewClientCompat(final WebViewClientCompat client) {
        final BaseCompatWebView self = this;
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(self, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(self, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(self, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(self, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (client.shouldIgnoreSslError(self)) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }
        });
    }
}
