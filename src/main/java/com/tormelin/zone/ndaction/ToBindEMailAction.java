/*
 * Opens MailBindingActivity for a result, passing the session's email under "eMail", only when an
 * entity is given and SessionManage.sessionInfo is set; otherwise returns -1. The view-less path
 * runs the same execute with a null view.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.MailBindingActivity;
import com.tormelin.zone.sessionmanage.SessionManage;

public class ToBindEMailAction
    extends NdAction 
{
    public ToBindEMailAction()
    {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler)
    {
        if (entity == null)
            return -1;
        
        if (SessionManage.sessionInfo != null){
            Intent intent = createIntent(entity, MailBindingActivity.class);
            if (SessionManage.sessionInfo != null)
                intent.putExtra("eMail", SessionManage.sessionInfo.getEmail());
            // Request code 0 is used, so the result reaches the current activity's
            // onActivityResult with that code.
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
        return "tobindemail";
    }
}
