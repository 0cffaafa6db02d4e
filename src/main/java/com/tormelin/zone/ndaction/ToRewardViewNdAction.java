/*
 * Handles the "torewardview" action by reading bookId, pageSource and serial from the action's
 * parameters and opening the gift-sending screen with request code 221.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.mvp.gift.GiftSendActivity;

public class ToRewardViewNdAction extends NdAction2 {
    public static final int requestCode = 221;

    @Override
    public String getActionName() {
        return "torewardview";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler ndActionHandler) {
        String bookId = entity.getParameter("bookId");
        String pageSource = entity.getParameter("pageSource");
        String serial = entity.getParameter("serial");
        // The request code is passed through so the returned result can be matched against
        // requestCode; the method returns 0 whatever the parameters hold.
        GiftSendActivity.launch(getActivity(), bookId, pageSource, serial, requestCode);
        return 0;
    }
}
