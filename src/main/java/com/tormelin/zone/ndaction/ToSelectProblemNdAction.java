/*
 * Handles the "toselectproblem" action by passing the URL-decoded parameter string to the current
 * activity. This happens only when that activity implements SamsDetail.MessageListener; otherwise
 * the action does nothing. Both entry points return 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.SamsDetail;
import com.tormelin.mainutil.tutil.Utils;

public class ToSelectProblemNdAction extends NdAction {
    public ToSelectProblemNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "toselectproblem";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler ndActionHandler) {
        if (getActivity() instanceof SamsDetail.MessageListener) {
            // The whole parameter string is decoded and sent as one message; it is not split into
            // named parameters.
            String message = Utils.decodeUrlComponent(entity.getParameterString());
            ((SamsDetail.MessageListener) getActivity()).onMessage(message);
        }

        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler ndActionHandler) {
        return execute(null, entity, ndActionHandler);
    }
}
