/*
 * Handles the "webshare" action. It strips the action wrapper from the entity URL and reads title,
 * img, Intro, url, type and refresh as query parameters. It then builds share text capped near 130
 * characters and opens the native share sheet. The refresh flag and share type are stored in
 * static fields of ShareUiActivity. The completion callback reads that flag to decide whether to
 * reload the current web page.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;


import com.tormelin.ApplicationInit;
import com.tormelin.bookread.text.menu.reminder.ReminderTextJoiner;
import com.tormelin.frame.Utils;
import com.tormelin.share.DefaultShareCallBackAdapter;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.share.ShareUiActivity;
import com.tormelin.zone.CDWebViewActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ToWebsheraNdAction extends NdAction {
    public ToWebsheraNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "webshare";
    }

    @Override
    public int execute(WebView webView, final Entity entity, NdActionHandler ndActionHandler) {
        if (entity == null)
            return -1;
        String weburl = entity.getUrl();
        // The prefix is removed only when the text starts with it.
        if (weburl.indexOf("ndaction:webshare(") == 0) {
            weburl = weburl.replace("ndaction:webshare(", "");
        }
        // The trailing ")" is dropped only when the first ")" in the text is the last character;
        // an earlier ")" leaves the text unchanged.
        if (weburl.indexOf(")") == weburl.length() - 1) {
            weburl = weburl.substring(0, weburl.length() - 1);
        }

        // The host and "?" let Uri parse the remaining "key=value&..." text as a query.
        String infoUrl = "http://www.baidu.com?" + weburl;
        Uri uri = Uri.parse(infoUrl);
        String title = uri.getQueryParameter("title");
        title = Uri.decode(title);

        String img = uri.getQueryParameter("img");
        img = Uri.decode(img);

        // Parameter names are case-sensitive, so the intro must be sent as "Intro" with a capital
        // I.
        String intro = uri.getQueryParameter("Intro");
        intro = Uri.decode(intro);

        String url = uri.getQueryParameter("url");
        url = Uri.decode(url);

        String type = uri.getQueryParameter("type");

        String refresh = uri.getQueryParameter("refresh");
        uri.getQueryParameter("target");

        // These static fields are shared state; the callback reads needRefresh when the share
        // completes, not when the action runs.
        ShareUiActivity.needRefresh = !TextUtils.isEmpty(refresh) && refresh.equals("1");
        ShareUiActivity.shareType = TextUtils.isEmpty(type) ? "1" : type;

        String head = ApplicationInit.appContext.getResources().getString(com.tormelin.R.string.changdu_share);
        String name = ApplicationInit.appContext.getResources().getString(com.tormelin.R.string.app_name);
        // Keep the shared text within 130 characters
        int lengthSum = head.length() + (url == null ? 0 : url.length()) + name.length();
        // The intro gets whatever room head, url and name leave from 130. Example: lengths 10, 40
        // and 4 give lengthSum 54, so intro is cut to 76 characters; a lengthSum of 130 or more
        // cuts it to empty.
        if (intro != null && intro.length() > (130 - lengthSum)) {
            intro = intro.substring(0, Math.max(0, 130 - lengthSum));
        }

        // The result is head, intro, "。@" and the app name in that order.
        String content = ReminderTextJoiner.joinStrings(head, intro, "。@", name);

        final HashMap<String, Object> mapParames = new HashMap<String, Object>();
        mapParames.put("BookId", 0);
        mapParames.put("Type", ShareUiActivity.shareType);

        // A weak reference lets the activity be released while the share is in progress.
        final WeakReference weakReference = new WeakReference<Activity>(getActivity());


        // After a completed share with refresh=1, the page reloads only if the activity still
        // exists and is a CDWebViewActivity.
        DefaultShareCallBackAdapter cb = new DefaultShareCallBackAdapter(mapParames) {
            @Override
            public void onShareComplete() {
                if (ShareUiActivity.needRefresh) {
                    Activity activity = (Activity) weakReference.get();
                    if (Utils.isActivityDestroyed(activity)) {
                        return;
                    }
                    if (activity != null && activity instanceof CDWebViewActivity) {
                        ((CDWebViewActivity) activity).reloadCurrentUrl();
                    }
                }
            }
        };

        // The share data is set statically before shareNative is called, which relies on it.
        ShareDownUpActivity.setShareData(img, content, title, url);
        ShareDownUpActivity.shareNative(getActivity(), cb);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler ndActionHandler) {
        return execute(null, entity, ndActionHandler);
    }
}
