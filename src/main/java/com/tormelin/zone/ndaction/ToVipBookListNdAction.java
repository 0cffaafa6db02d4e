/*
 * Handles the "tovipbooklist" action by opening the VIP book list screen titled with the
 * URL-decoded "title" parameter.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.vip.booklist.VipBoolListActivity;

public class ToVipBookListNdAction extends NdAction2 {
    public static String titleKey = "title";

    @Override
    public String getActionName() {
        return "tovipbooklist";
    }

    @Override
    public int execute(WebView webView, Entity entity, NdActionHandler handler) {
        String title = "";
        // Any failure while reading or decoding the title, including a null entity, is swallowed,
        // and the screen opens with an empty title.
        try {
            title = Utils.decodeUrlComponent(entity.getParameter(titleKey));
        } catch (Throwable e) {
        }
        VipBoolListActivity.Companion.start(getActivity(), title);
        return 0;
    }
}
