/*
 * Shows the half-screen charge popup for the book, chapter and channel given in the action's
 * parameters.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.bookread.text.readfile.HalfScreenChargePopupWindow;
import com.tormelin.frame.Utils;

public class OpenHalfChargeNdAction extends NdAction {

    public OpenHalfChargeNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView webView, Entity ndActionEntity, NdActionHandler handler) {
        String bookId = ndActionEntity.getParameter("bookid");
        String chapterId = ndActionEntity.getParameter("chapterid");
        String channelId = ndActionEntity.getParameter("channelid");


        Activity activity = getActivity();
        // A destroyed activity cannot host the popup, so the action returns 0 without showing
        // anything.
        if (Utils.isActivityDestroyed(activity)) {
            return 0;
        }
        // Besides the three parsed ids, the raw query and the handler are also handed to the
        // popup.
        HalfScreenChargePopupWindow window = new HalfScreenChargePopupWindow(activity, bookId, chapterId, channelId, ndActionEntity.getQuery(), handler);

        window.show();

        return 0;
    }

    @Override
    public int executeWithoutView(Entity ndActionEntity, NdActionHandler handler) {
        return execute(null, ndActionEntity, handler);
    }

    @Override
    public String getActionName() {
        return "openhalfcharge";
    }
}
