/*
 * Routes to the book store through ActivityRouter with tab -1, ignoring the view and entity; both
 * entry points return 0 even for a null entity.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.common.ActivityRouter;

public class ToBookStoreNdAction extends NdAction
{
    public ToBookStoreNdAction()
    {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler)
    {
        ActivityRouter.toBookStore(getActivity(), -1);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler)
    {
        return execute(null,entity,handler);
    }

    @Override
    public String getActionName()
    {
        return "tobookstore";
    }
}
