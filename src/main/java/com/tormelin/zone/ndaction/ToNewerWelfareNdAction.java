package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.welfare.NewerWelfareActivity;

public class ToNewerWelfareNdAction extends NdAction {
    public ToNewerWelfareNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler handler) {
        // The entity and handler are ignored, and the method always returns 0.
        NewerWelfareActivity.start(getActivity(), 0);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        // The WebView passed is null, but execute never reads it, so this works without a page.
        return execute(null, entity, handler);
    }

    @Override
    public String getActionName() {
        return "tonewerwelfare";
    }
}
