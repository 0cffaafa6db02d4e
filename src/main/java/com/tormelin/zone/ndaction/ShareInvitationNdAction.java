/*
 * Registers the "shareinvitation" action name, and its execute does nothing but return -1.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

/**
 * 分享邀请
 */
public class ShareInvitationNdAction extends NdAction2 {
    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler handler) {
        return -1;
    }

    @Override
    public String getActionName() {
        return "shareinvitation";
    }
}
