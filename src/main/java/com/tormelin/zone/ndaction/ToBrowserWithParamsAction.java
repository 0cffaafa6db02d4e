/*
 * Opens the URL inside a tobrowserwithparams action in an external browser after appending common
 * parameters. Returns -1 for a null entity, an empty string or when no app handles the VIEW
 * intent.
 */
package com.tormelin.zone.ndaction;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;


import com.tormelin.mainutil.tutil.Utils;

public class ToBrowserWithParamsAction extends NdAction
{

    public ToBrowserWithParamsAction()
    {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler handler)
    {
        if (entity == null)
            return -1;
        
        String ar = entity.toString();
        if (TextUtils.isEmpty(ar))
            return -1;
        
        String urlString = ar.trim()
                             .replace("ndaction:tobrowserwithparams(", "");
        
        // Dropping the last character removes the closing parenthesis; an argument left empty
        // after the prefix makes substring(0, -1) throw StringIndexOutOfBoundsException.
        urlString = urlString.substring(0, urlString.length() - 1);
        // The second argument tells appendCommonParams whether the URL already has a query string.
        urlString = Utils.appendCommonParams(urlString, urlString.contains("?"));
        
        String url = urlString.startsWith("www.") ? "http://" + urlString : urlString;
        
        final Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        
        try
        {
            getActivity().startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            return -1;
        }
        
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
        return "tobrowserwithparams";
    }
}
