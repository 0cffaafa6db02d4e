/*
 * Handles the "shareto" action by launching the messaging app whose package name is given here. If
 * that app is not installed, it shows a toast instead. A null entity or the lack of any context
 * gives -1; both other outcomes return 0.
 */
package com.tormelin.zone.ndaction;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.common.ToastHelper;

public class ToWXNdAction extends NdAction {
    public ToWXNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "shareto";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler ndActionHandler) {
        if (entity == null)
            return -1;

        entity.getUrl();

        // The WebView's context is preferred, and the activity is used when no view is given, as
        // in executeWithoutView.
        Context context = webView != null ? webView.getContext() : getActivity();
        if (context == null)
            return -1;
        Context appContext = context.getApplicationContext();
        // Only the package lookup uses the application context; the launch itself uses the
        // original context.
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // A null launch intent means the package is not installed, so a toast is shown and nothing
        // starts.
        if (intent == null) {
            ToastHelper.showToast(com.tormelin.R.string.not_install_wx);
        } else {
            context.startActivity(intent);
        }

        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler ndActionHandler) {
        return execute(null, entity, ndActionHandler);
    }
}
