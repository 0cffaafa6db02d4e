/*
 * Opens PersonalEditActivity for a result when an action entity arrives and a session exists. Both
 * entry points share one body, since the view-less path passes a null view that execute never
 * reads.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.PersonalEditActivity;
import com.tormelin.zone.sessionmanage.SessionManage;

public class ToAccountInfoAction
    extends NdAction 
{
    public ToAccountInfoAction()
    {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler)
    {
        if (entity == null)
            return -1;
        
        // A null SessionManage.sessionInfo makes the action return -1 and start nothing.
        if (SessionManage.sessionInfo != null){
            
            Intent intent = createIntent(entity, PersonalEditActivity.class);
            getActivity().startActivityForResult(intent, 0);
            return 0;
        }else {
            return -1;
        }
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler)
    {
        return execute(null,entity,handler);
    }

    @Override
    public String getActionName()
    {
        return "toaccountinfo";
    }
}
