/*
 * Handles the "towelfarecenter" action by routing the current activity to the welfare center; it
 * always returns 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.common.ActivityRouter;

public class ToWelfareNdAction extends NdAction2 {
    @Override
    public String getActionName() {
        return "towelfarecenter";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler handler) {
        ActivityRouter.toWelfareCenter(getActivity());
        return 0;
    }
}
