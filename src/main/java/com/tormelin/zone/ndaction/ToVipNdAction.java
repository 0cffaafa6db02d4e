/*
 * Handles the "tovip" action by opening the VIP screen. A null entity gives -1; otherwise 0 is
 * returned.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.vip.VipActivity;

public class ToVipNdAction extends NdAction {
    public ToVipNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "tovip";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler ndActionHandler) {
        // No parameter of the entity is used; a non-null entity is the only requirement.
        if (entity == null) {
            return -1;
        }
        VipActivity.Companion.start(getActivity());
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler ndActionHandler) {
        return execute(null, entity, ndActionHandler);
    }
}
