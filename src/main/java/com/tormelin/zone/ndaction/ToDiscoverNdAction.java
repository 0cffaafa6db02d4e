/*
 * Maps the "todiscover" action to opening the discover screen through ActivityRouter.openDiscover.
 * The web view, attributes and next handler are never read, and both entry points return 0.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.common.ActivityRouter;

public class ToDiscoverNdAction extends NdAction
{
    public ToDiscoverNdAction()
    {
        super(0);
    }

    @Override
    public String getActionName()
    {
        return "todiscover";
    }

    @Override
    public int execute(WebView webview, Entity attrs, NdActionHandler nexthandler)
    {
        ActivityRouter.openDiscover(getActivity());
        return 0;
    }

    @Override
    public int executeWithoutView(Entity attrs, NdActionHandler nexthandler)
    {
        // Runs the same path with a null web view, which execute never reads.
        return execute(null, attrs, nexthandler);
    }
    
    
}
