/*
 * Implements ActionFactory.ActionExecutor by handing every action url to
 * ApplicationInit.executeAction; execute passes a null next handler, while executeWithHandler
 * forwards the handler it is given.
 */
package com.tormelin;

import android.app.Activity;

import com.tormelin.frameutil.ActionFactory;
import com.tormelin.zone.ndaction.NdActionHandler;

public final class ApplicationActionExecutor implements ActionFactory.ActionExecutor {

    public ApplicationActionExecutor() {
    }

    @Override
    public void execute(Activity context, String url) {
        executeWithHandler(context, url, null);
    }

    @Override
    public final void executeWithHandler(Activity context, String url, NdActionHandler nextHandler) {
        ApplicationInit.executeAction(context, url, nextHandler);
    }

    public ApplicationActionExecutor(int unused) {
    }
}
