/*
 * Handles "tofaq" by taking the FAQ URL from PackCompatConfig and appending a loadtimeposition
 * query parameter. It then wraps the result as a toinweb action and runs it through
 * NdActionExecutor for the current activity. It returns 0 when the executor reports success and -1
 * otherwise.
 */
package com.tormelin.zone.ndaction;

import android.net.Uri;
import android.webkit.WebView;

import com.tormelin.PackCompatConfig;

/**
 * 打开FAQ页面
 *
 */
public class ToFaqNdAction  extends NdAction {

    public ToFaqNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "tofaq";
    }

    @Override
    public int execute(WebView webview, Entity attrs, NdActionHandler arg) {
        String faqUrl=null;
        faqUrl=PackCompatConfig.getFaqUrlWithBaseParams(false);
        // If parsing or rebuilding throws, the error is printed and the base URL is used without
        // the extra parameter.
        try
        {
            Uri uri = Uri.parse(faqUrl);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("loadtimeposition", String.valueOf(40000017L));
            uri = builder.build();
            
             faqUrl=uri.toString();
            
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        String ndActionUrl = ToInwebAction.buildActionUrl(faqUrl);
        // Delegating to the toinweb action reuses its in-app web view launch instead of building
        // an intent here.
        final int result = !NdActionExecutor.from(getActivity()).execute(null,
                ndActionUrl, null, null) ? -1 : 0;
        return result;
    }

    @Override
    public int executeWithoutView(Entity attrs, NdActionHandler nexthandler) {
        return execute(null,attrs,nexthandler);
    }


}
