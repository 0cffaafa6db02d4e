/*
 * Receives the chrome events that BaseCompatWebView forwards. File inputs reach it through
 * onShowFileChooser with a multi-Uri callback; the openFileChooser overloads take a single-Uri
 * callback.
 */
package com.tormelin.widgets.webview;

import android.net.Uri;

/** Page UI events of a BaseCompatWebView: progress, title, file inputs and alerts. */
public interface WebChromeClientCompat {
    void onProgressChanged(BaseCompatWebView view, int newProgress);

    void onReceivedTitle(BaseCompatWebView view, String title);

    void openFileChooser(FileChooserCallback<Uri> filePathCallback);

    void openFileChooser(FileChooserCallback<Uri> filePathCallback, String acceptType);

    void openFileChooser(FileChooserCallback<Uri> filePathCallback, String acceptType, String capture);

    boolean onShowFileChooser(BaseCompatWebView view, FileChooserCallback<Uri[]> filePathCallback);

    /**
     * Called just before the alert is confirmed, so the client can observe the message but cannot
     * hold the script back.
     */
    void onJsAlert(BaseCompatWebView view, String url, String message);
}
