/*
 * Handles "tointeresttags" by starting InterestTagActivity through its companion's
 * startFromSource. It returns -1 when the attributes or the current activity are null, and 0
 * otherwise.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.interesttag.InterestTagActivity;

public class ToInterestTagsNdAction extends NdAction {

    public ToInterestTagsNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "tointeresttags";
    }

    @Override
    public int execute(WebView webview, Entity attrs, NdActionHandler nexthandler) {
        if (attrs == null) {
            return -1;
        }

        Activity activity = getActivity();
        // Nothing is launched when no activity is available.
        if (activity == null) return -1;
        InterestTagActivity.Companion.startFromSource(activity);

        return 0;
    }

    @Override
    public int executeWithoutView(Entity attrs, NdActionHandler nexthandler) {
        // The view-less path goes through the same null checks with a null web view.
        return execute(null, attrs, nexthandler);
    }

}
