/*
 * Handles "gameshare" by parsing key/value pairs out of the action URL and passing title, intro,
 * image and URL to ShareDownUpActivity's native share. On success it reports back to the page by
 * running h5.shareCall(1) in the originating web view. The web view is held only through a weak
 * reference, so a pending share does not keep it alive. Share errors are shown as a toast.
 */
package com.tormelin.zone.ndaction;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tormelin.common.ToastHelper;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.share.ShareListener;

import java.lang.ref.WeakReference;

public class ToGameShareNdAction extends NdAction
{
    public ToGameShareNdAction()
    {
        super(0);
    }

    @Override
    public String getActionName()
    {
        return "gameshare";
    }
    
    /**
     * 调用Webview分享
     * ndaction:gameshare(<参数>)
     * 参数说明：参数是K/V对
     * title：分享的标题
     * Intro：分享的简介
     * img：分享的图片
     * url：分享的地址
     *
     * 分享完成后回调 h5.shareCall(1)
     */
    @Override
    public int execute(WebView webview, Entity attrs, NdActionHandler arg2)
    {
        if (attrs == null)
            return -1;

        String data = attrs.getUrl();
        Uri u = null;
        // The prefix is removed only when it starts the string; replace then drops every
        // occurrence of it.
        if (data.indexOf("ndaction:gameshare(") == 0)
        {
            data = data.replace("ndaction:gameshare(", "");
        }
        // The last character is cut only when the first ')' found is the final character;
        // otherwise the text is kept as is.
        if (data.indexOf(")") != data.length() - 1)
        {
            //没有”)”结尾
        } else
        {
            data = data.substring(0, data.length() - 1);
        }
        // Prefixing a dummy host and '?' lets Uri parse the pairs as a query. For example,
        // title=A&url=B yields title "A" and url "B".
        data = "http://www.baidu.com?" + data;
        u = Uri.parse(data);
        // getQueryParameter already decodes once, so Uri.decode applies a second decoding. Absent
        // keys stay null.
        String target = u.getQueryParameter("target");
        if (target != null)
        {
            target = (Uri.decode(target));
        }

        String title = u.getQueryParameter("title");
        if (title != null)
        {
            title = (Uri.decode(title));
        }

        String imgtitle = u.getQueryParameter("img");
        if (imgtitle != null)
        {
            imgtitle = (Uri.decode(imgtitle));
        }
        // The lookup is case-sensitive and uses "Intro" with a capital I, matching the documented
        // parameter.
        String intro = u.getQueryParameter("Intro");
        if (intro != null)
        {
            intro = (Uri.decode(intro));
        }

        String url = u.getQueryParameter("url");

        if (url != null)
        {
            url = (Uri.decode(url));
        }
        
        final WeakReference<WebView>viewRef=new WeakReference<WebView>(webview);

        ShareListener webShareListener = new ShareListener()
        {
            @Override
            public void onStart(int place)
            {
            }

            @Override
            public void onSuccess(int errorCode)
            {
                final WebView webview=viewRef.get();
                // The callback does nothing if the web view has been collected, or if execution
                // came through executeWithoutView with a null view.
                if(webview==null)
                {
                    return;
                }
                
                String backValue = "1";
                String code = "javascript:h5.shareCall(" + backValue + ")";  
                try
                {
                    // The script's return value is ignored, and any exception from the call is
                    // printed rather than passed on.
                    webview.evaluateJavascript(code, new ValueCallback<String>()
                    {
                        @Override
                        public void onReceiveValue(String value)
                        {  
  
                        }  
                    });  
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onError(int errorCode, Throwable throwable) 
            {
                ToastHelper.showToast(throwable.getMessage());
            }
        };
        // The argument order is image, intro, title, url.
        ShareDownUpActivity.setShareData(imgtitle, intro, title, url );
        ShareDownUpActivity.shareNative(getActivity(), webShareListener);
        
        // Returns 0 as soon as the share is started; the outcome arrives only through the
        // listener.
        return 0;
    }

    @Override
    public int executeWithoutView(Entity attrs, NdActionHandler nexthandler)
    {
        return execute(null, attrs, nexthandler);
    }

}
