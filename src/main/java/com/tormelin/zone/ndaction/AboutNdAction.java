/*
 * Opens the about screen for the "about" action: an intent built by createIntent from the entity
 * is started from the current activity, and 0 is always returned.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;

import com.tormelin.AboutActivity;

public class AboutNdAction extends NdAction {

    public AboutNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "about";
    }

    @Override
    public int execute(android.webkit.WebView view, NdAction.Entity entity, NdActionHandler actionHandler) {
        Intent i = createIntent(entity, AboutActivity.class);
        getActivity().startActivity(i);
        return 0;
    }

    @Override
    public int executeWithoutView(NdAction.Entity extras, NdActionHandler actionHandler) {
        return execute(null, extras, actionHandler);
    }
}
