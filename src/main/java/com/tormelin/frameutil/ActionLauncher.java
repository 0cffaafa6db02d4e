/*
 * Passes a URL to the given action executor with the activity and a null handler.
 */
package com.tormelin.frameutil;

import android.app.Activity;

public final class ActionLauncher {

    /**
     * Delegates to executeWithHandler, passing null as its third argument.
     */
    public static void execute(ActionFactory.ActionExecutor actionExecutor, Activity context, String url) {
        actionExecutor.executeWithHandler(context, url, null);
    }

}
