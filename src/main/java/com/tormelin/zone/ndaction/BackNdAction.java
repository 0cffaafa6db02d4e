/*
 * Handles "back": steps the web view back through its history when it can, and otherwise may close
 * the current activity; it always returns 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.mainutil.tutil.Utils;

public class BackNdAction extends NdAction {
    public BackNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "back";
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler actionHandler) {
        if (view != null && view.canGoBack()) {
            view.goBack();
        } else if (Utils.isNotBookShelf(this.getActivity())) {
            this.getActivity().finish();
        }

        return 0;
    }

    @Override
    public int executeWithoutView(Entity extras, NdActionHandler actionHandler) {
        // Passing null skips the history branch, so only the finish check applies.
        return this.execute(null, extras, actionHandler);
    }
}
