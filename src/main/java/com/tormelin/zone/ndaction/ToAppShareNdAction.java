/*
 * Turns a shareto action into a share: the wrapper is stripped from the entity URL, and target,
 * title, img, Intro and url are read as query parameters. Intro is shortened to fit a
 * 130-character budget and joined with the share text and app name. setShareData must run before
 * shareToPlatformById, which is then called with the target and a statistics adapter.
 */
package com.tormelin.zone.ndaction;

import android.net.Uri;
import android.webkit.WebView;


import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.menu.reminder.ReminderTextJoiner;
import com.tormelin.share.DefaultShareCallBackAdapter;
import com.tormelin.share.ShareDownUpActivity;

import java.util.HashMap;

public class ToAppShareNdAction extends NdAction
{

    public ToAppShareNdAction()
    {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity entity,
            NdActionHandler handler)
    {
        if (entity == null)
            return -1;
        
        String ar = entity.getUrl();
        if (ar.indexOf("ndaction:shareto(") == 0)
        {
            // Once the prefix starts the URL, replace removes every occurrence of it. The trailing
            // parenthesis is cut only if it is the last character, so "ndaction:shareto(a=1&b=2)"
            // becomes "a=1&b=2".
            ar = ar.replace("ndaction:shareto(", "");
        }
        if (ar.indexOf(")") == ar.length() - 1)
        {
            ar = ar.substring(0, ar.length() - 1);
        }
        // Prefixing a fixed http address and '?' turns the argument string into a query that
        // getQueryParameter can split by key.
        Uri uri = Uri.parse("http://www.baidu.com?" + ar);
        String target = Uri.decode(uri.getQueryParameter("target"));
        String title = Uri.decode(uri.getQueryParameter("title"));
        String img = Uri.decode(uri.getQueryParameter("img"));
        String Intro = Uri.decode(uri.getQueryParameter("Intro"));
        String url = Uri.decode(uri.getQueryParameter("url"));
        // 计算字数
        String changduShare = ApplicationInit.appContext.getResources().getString(R.string.changdu_share);
        String appName = ApplicationInit.appContext.getResources().getString(R.string.app_name);
        int changduCount = changduShare.length();
        int urlCount = url == null ? 0 : url.length();
        int nameCount = appName.length();
        // For example, a 10-character share string, a 30-character url and a 4-character app name
        // give 44, so Intro keeps at most 86 characters; Math.max stops a negative end index when
        // the fixed parts exceed 130.
        int totalCount = changduCount + urlCount + nameCount;
        if (Intro != null)
        {
            if (Intro.length() > 130 - totalCount)
            {
                Intro = Intro.substring(0, Math.max(0, 130 - totalCount));
            }
        }
        String content = ReminderTextJoiner.joinStrings(
                        changduShare, Intro, "。@", appName
                );
        HashMap<String, Object> statisticsData = new HashMap<>();
        statisticsData.put("BookId", 0);
        statisticsData.put("Type", 1);

        DefaultShareCallBackAdapter adapter = new DefaultShareCallBackAdapter(statisticsData);
        
        ShareDownUpActivity.setShareData(img,  content,title,url);
        ShareDownUpActivity.shareToPlatformById(getActivity(),target,adapter);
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
        return "shareto";
    }

}
