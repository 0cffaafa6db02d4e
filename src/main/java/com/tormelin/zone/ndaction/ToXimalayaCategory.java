/*
 * Handles the "toximalayacategory" action. It reads the attrs, type and title parameters from the
 * parameter string and returns 0 without using them or opening any screen.
 */
package com.tormelin.zone.ndaction;

import android.net.Uri;
import android.webkit.WebView;

public class ToXimalayaCategory extends NdAction {
    public ToXimalayaCategory() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "toximalayacategory";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler ndActionHandler) {
        // Prefixing a host and "?" makes the bare parameter text readable through
        // getQueryParameter.
        Uri uri = Uri.parse("http://www.baidu.com?" + entity.getParameterString());
        Uri.decode(uri.getQueryParameter("attrs"));

        uri.getQueryParameter("type");
        uri.getQueryParameter("title");
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler ndActionHandler) {
        return execute(null, entity, ndActionHandler);
    }
}
