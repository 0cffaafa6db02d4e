/*
 * Opens the activity center screen, throttled through Utils.isClickAllowed with a fixed action
 * code and wait time. execute ignores its view and delegates to executeWithoutView, so both entry
 * points share the throttle.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.activity_center.ActivityCenterAct;
import com.tormelin.frame.Utils;

public class ToActivityCenterNdAction extends NdAction
{
    public ToActivityCenterNdAction()
    {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler)
    {
        return executeWithoutView(entity, handler);
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler)
    {
        int waitTime = 1000;

        int actionCode = 10010;

        // When Utils.isClickAllowed rejects action code 10010 with a 1000 ms wait, the action
        // returns -1 and opens nothing.
        if (!Utils.isClickAllowed(actionCode, waitTime))
        {
            return -1;
        }
        // Reached only when the throttle allows the call; the entity is never read, so a null
        // entity still opens the screen.
        ActivityCenterAct.Companion.start(getActivity());
        return 0;
    }


    @Override
    public String getActionName()
    {
        return "toactivitycenter";
    }
}
