/*
 * Base for actions that implement only execute: executeWithoutView is final and calls execute with
 * a null WebView.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

public abstract class NdAction2 extends NdAction {

    public NdAction2() {
        super(0);
    }

    @Override
    public final int executeWithoutView(Entity ndActionEntity, NdActionHandler handler) {
        return execute(null, ndActionEntity, handler);
    }

    @Override
    public abstract int execute(WebView webView, Entity ndActionEntity, NdActionHandler handler);
}
