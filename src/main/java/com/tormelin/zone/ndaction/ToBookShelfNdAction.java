/*
 * Routes to the bookshelf through ActivityRouter on both execute paths, ignoring the view and
 * entity and returning 0 even for a null entity.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.common.ActivityRouter;

public class ToBookShelfNdAction extends NdAction
{
    public ToBookShelfNdAction()
    {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler) {
        ActivityRouter.toBookShelf(this.getActivity());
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
        return "tobookshelf";
    }
}
