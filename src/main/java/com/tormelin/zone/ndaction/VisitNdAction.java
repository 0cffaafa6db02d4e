/*
 * Handles the "visit" action by extracting a URL from the parameter string and opening it. The URL
 * loads in the given WebView when the activity is a CDWebViewActivity; otherwise it opens through
 * the home screen. An empty extracted URL does nothing, and every path returns 0.
 */
package com.tormelin.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.common.URLHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.CDWebViewActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class VisitNdAction extends NdAction {
    public VisitNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "visit";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler ndActionHandler) {
        String href = URLHelper.extractUrl(entity.getParameterString());
        if (!TextUtils.isEmpty(href)) {
            // executeWithoutView passes a null WebView, so that path always opens the URL through
            // Utils.openUrlInHome.
            if (webView != null && getActivity() instanceof CDWebViewActivity) {
                // The analytics SDK's JS bridge hook is given the view and URL before the WebView
                // loads the URL.
                JSHookAop.loadUrl(webView, href);
                webView.loadUrl(href);
            } else {
                Utils.openUrlInHome(getActivity(), href);
            }
        }

        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler ndActionHandler) {
        return execute(null, entity, ndActionHandler);
    }
}
