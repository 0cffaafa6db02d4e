/*
 * Opens PhoneBindingActivity for result code 372 when a session exists, passing account, phone and
 * a from flag taken from SessionManage.sessionInfo. When the action has parameters, the action
 * string with its name swapped for webshare is also passed under the webshare extra. Without a
 * session or entity it returns -1.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.PhoneBindingActivity;
import com.tormelin.zone.sessionmanage.SessionManage;

public class ToBindPhoneAction
    extends NdAction
{

    public ToBindPhoneAction()
    {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity,
            NdActionHandler handler)
    {
        if (entity == null)
            return -1;

        if (SessionManage.sessionInfo != null)
        {
            
            Intent intent = createIntent(entity, PhoneBindingActivity.class);
            intent.putExtra("account", SessionManage.sessionInfo.getAccount());
            intent.putExtra("phone", SessionManage.sessionInfo.phone);
            intent.putExtra("from", true);
            if (!TextUtils.isEmpty(entity.getParameterString())){
                // the action url rewritten to the webshare action
                String httpUrl= entity.toString();
                // replace swaps every occurrence of the action name, so a string such as
                // "ndaction:gotobindphone(x)" becomes "ndaction:webshare(x)".
                String web_share =httpUrl.replace(entity.getActionName(),"webshare");
                intent.putExtra("webshare", web_share);
            }
            getActivity().startActivityForResult(intent, 372);
            return 0;
        }
        else
        {
            return -1;
        }
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler handler)
    {
        return execute(null, entity, handler);
    }

    @Override
    public String getActionName()
    {
        return "gotobindphone";
    }
}
