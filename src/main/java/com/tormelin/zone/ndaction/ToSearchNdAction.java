/*
 * Handles the "tosearch" action by opening the search screen from the current activity. Both entry
 * points end in execute, which ignores the WebView and the entity.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.zone.search.SearchHelper;

public class ToSearchNdAction extends NdAction {
    public ToSearchNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "tosearch";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler ndActionHandler) {
        Activity activity = getActivity();
        // With no activity, nothing is opened, yet 0 is still returned.
        if (activity != null) {
            SearchHelper.openSearch(activity, null);
        }

        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler ndActionHandler) {
        return execute(null, entity, ndActionHandler);
    }
}
