package com.tormelin.widgets.webview;

/** Receives the file (or files) picked for a page's file input; null when none was picked. */
public interface FileChooserCallback<T> {
    void onReceiveValue(T value);
}
