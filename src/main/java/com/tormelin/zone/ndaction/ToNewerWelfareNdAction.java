package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.welfare.NewerWelfareActivity;

public class ToNewerWelfareNdAction extends NdActionBase {
    @Override
    protected int openNewerWelfare(WebView webView, ActionParams params, ActionContext actionContext) {
        // The params and context are ignored, and the method always returns 0.
        NewerWelfareActivity.start(ActivityContext(), 0);
        return 0;
    }

    @Override
    protected int dispatch(ActionParams params, ActionContext actionContext, boolean fromUser) {
        // The WebView passed is null, but openNewerWelfare never reads it, so dispatch works
        // without a page.
        return openNewerWelfare(null, params, actionContext);
    }

    @Override
    public String getActionName() {
        return "tonewerwelfare";
    }
}
