/*
 * Handles "talk" by opening SamsDetailActivity with a MessageMetaData.Entry built from the
 * "userid", "headurl" and "nick" parameters and stored under the extra "message_user". It returns
 * -1 for a null entity or an empty URL, and 0 otherwise.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.SamsDetailActivity;
import com.tormelin.zone.personal.MessageMetaData;

public class TalkAction extends NdAction {
    public TalkAction() {
        super(0);
    }

    @Override
    public int execute(WebView view, Entity p, NdActionHandler handler) {
        if (null == p) {
            return -1;
        }
        if (TextUtils.isEmpty(p.getUrl())) {
            return -1;
        }
        MessageMetaData.Entry fri = new MessageMetaData.Entry();
        fri.uid = p.getParameter("userid");
        fri.headUrl = p.getParameter("headurl");
        fri.nickName = p.getParameter("nick");
        try {
            // The "source" parameter is parsed into noRead; a missing or non-numeric value throws,
            // is caught, and leaves noRead unset.
            fri.noRead = Integer.valueOf(p.getParameter("source"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Intent intent = createIntent(p, SamsDetailActivity.class);
        intent.putExtra("message_user", fri);
        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity xEntity, NdActionHandler handler) {
        return execute(null, xEntity, handler);
    }

    @Override
    public String getActionName() {
        return "talk";
    }
}
