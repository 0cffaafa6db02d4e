/*
 * Adapts the platform WebViewClient and WebChromeClient callbacks to the two Compat interfaces,
 * handing them this view in place of the platform's WebView argument. Each setter installs a fresh
 * platform client, so a later call replaces the earlier adapter. SSL errors are settled by the
 * client's shouldIgnoreSslError. File inputs are bridged through FileChooserCallback. Alerts are
 * reported to the client and then confirmed at once.
 */
package com.tormelin.widgets.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormelin.widgets.BaseWebView;

/**
 * BaseWebView that reports its page events to a WebViewClientCompat and a WebChromeClientCompat.
 */
public class BaseCompatWebView extends BaseWebView {

    public BaseCompatWebView(Context context) {
        super(context);
    }

    public BaseCompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewClientCompat(final WebViewClientCompat client) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(BaseCompatWebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(BaseCompatWebView.this, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(BaseCompatWebView.this, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The client's answer is returned as is: true means the web view does not load the
                // url itself.
                return client.shouldOverrideUrlLoading(BaseCompatWebView.this, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The handler must get either proceed, which continues the load, or cancel, which
                // stops it. The client's boolean picks which one.
                if (client.shouldIgnoreSslError(BaseCompatWebView.this)) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }
        });
    }

    public void setWebChromeClientCompat(final WebChromeClientCompat client) {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                client.onProgressChanged(BaseCompatWebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(BaseCompatWebView.this, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Wraps the platform callback so the client only sees FileChooserCallback; the
                // chooser parameters are not passed on. When this returns true, the platform
                // expects the callback to be called later, with null if nothing was picked.
                return client.onShowFileChooser(BaseCompatWebView.this, new FileChooserCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        filePathCallback.onReceiveValue(value);
                    }
                });
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                client.onJsAlert(BaseCompatWebView.this, url, message);
                // Confirming and returning true settles the page's alert with no platform dialog.
                // The script resumes as soon as onJsAlert has returned.
                result.confirm();
                return true;
            }
        });
    }
}
