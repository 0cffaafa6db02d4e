/*
 * Opens MyCommentActivity on an optional tab from the index parameter, starting it from
 * getActivity() or, when that is null, from the top activity ActivityManager reports. It returns 0
 * even when no activity is found and nothing starts.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.common.ActivityManager;
import com.tormelin.zone.personal.MyCommentActivity;

public class ToCommentNdAction
    extends NdAction
{

    public ToCommentNdAction()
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
        String tabIndex = entity.getParameter("index");
        Activity activity = getActivity();
        if (activity == null)
            activity = ActivityManager.getInstance()
                                         .getTopActivity();
        if (activity != null)
        {
            Intent intent = createIntent(entity,MyCommentActivity.class);
            if (!TextUtils.isEmpty(tabIndex))
                intent.putExtra("TAB_INDEX_KEY", Integer.valueOf(tabIndex.trim()));
            
            activity.startActivity(intent);
        }
        return 0;
    }


    @Override
    public String getActionName()
    {
        return "tocomment";
    }
}
