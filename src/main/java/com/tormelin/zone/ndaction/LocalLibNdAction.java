/*
 * Opens the FileBrowser screen with an intent that createIntent builds from the action entity.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.browser.filebrowser.FileBrowser;

/**
 * 启动本地图书馆
 */
public class LocalLibNdAction extends NdAction {

    public LocalLibNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView webView, Entity ndActionEntity, NdActionHandler handler) {
        // Opens FileBrowser with an intent built from the entity. getActivity() must be non-null here.
        Intent intent = createIntent(ndActionEntity, FileBrowser.class);
        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity ndActionEntity, NdActionHandler handler) {
        // Without a WebView the same intent is started, so both entry points behave alike.
        return execute(null, ndActionEntity, handler);
    }

    @Override
    public String getActionName() {
        return "locallib";
    }
}
