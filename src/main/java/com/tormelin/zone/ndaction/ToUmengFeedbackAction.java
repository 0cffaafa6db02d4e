/*
 * Handles the "toumengfeedback" action. It takes a nickname, uid and avatar URL as three
 * comma-separated values from the action text. It then opens the message detail screen in feedback
 * mode and expects a result back.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;


import com.tormelin.bookshelf.usergrade.SamsDetailActivity;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.personal.MessageMetaDetail;

import java.net.URLDecoder;

public class ToUmengFeedbackAction extends NdAction {
    public ToUmengFeedbackAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "toumengfeedback";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler ndActionHandler) {
        if (entity == null)
            return -1;

        // The whole entity text is used here, prefix included, rather than the parsed parameters.
        String url = entity.toString();
        if (TextUtils.isEmpty(url))
            return -1;
        url = url.trim();
        url = url.replace("ndaction:toumengfeedback(", "");
        url = url.substring(0, url.length() - 1);
        MessageMetaData.Entry messageInfo = new MessageMetaData.Entry();
        // Expected format: nickName,uid,headUrl
        String[] ss = url.split(",");
        // A value containing a comma gives more than three parts, so the action fails with -1.
        if (ss == null || ss.length != 3)
            return -1;

        // Only the nickname is URL-decoded; uid and headUrl are stored exactly as written.
        messageInfo.nickName = URLDecoder.decode(ss[0]);
        messageInfo.uid = ss[1];
        messageInfo.headUrl = ss[2];

        Intent intent = createIntent(entity, SamsDetailActivity.class);
        intent.putExtra("message_user", messageInfo);
        intent.putExtra("isFeedBack", true);
        // Started for result with MessageMetaDetail.KEY_CODE_DETAIL, so the calling activity
        // receives the outcome under that code.
        getActivity().startActivityForResult(intent, MessageMetaDetail.KEY_CODE_DETAIL);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity entity, NdActionHandler ndActionHandler) {
        return execute(null, entity, ndActionHandler);
    }
}
