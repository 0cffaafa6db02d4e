/*
 * Handles the "toselectlanguage" action by opening the language selection screen. execute forwards
 * to executeWithoutView, so the view is never used.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.frame.Utils;
import com.tormelin.mvp.changelanguage.ChangeLanguageActivity;

public class ToSelectLanguageNdAction extends NdAction {
    public ToSelectLanguageNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler handler) {
        return executeWithoutView(entity, handler);
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        // When Utils.isClickAllowed refuses these arguments, -1 is returned and no screen opens.
        if (!Utils.isClickAllowed(10010, 1000)) {
            return -1;
        }
        ChangeLanguageActivity.launch(getActivity());
        return 0;
    }

    @Override
    public String getActionName() {
        return "toselectlanguage";
    }
}
