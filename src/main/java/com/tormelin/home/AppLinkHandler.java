package com.tormelin.home;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.frameutil.ActionFactory;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.ndaction.NdAction;

/**
 * Runs the app link (https or ndaction) that the launch intent brought, saved by GuideActivity.
 */
public class AppLinkHandler {

    public static void handle(Activity activity, boolean fromForeground) {
        String uri = KVFactory.get("applinkData").getString("uri2", "");
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        KVFactory.get("applinkData").putString("uri2", "");
        if (openLink(activity, uri)) {
            DynamicLinkHandler.setHandled(true);
        }
    }

    /**
     * An ndaction runs as it is; a web link runs the ndaction in its "act" parameter. Returns
     * whether an action was started.
     */
    public static boolean openLink(Activity activity, String link) {
        String action = link;
        if (!NdAction.isNdAction(link)) {
            Uri uri = Uri.parse(link);
            action = uri.isHierarchical() ? uri.getQueryParameter("act") : null;
        }
        if (!NdAction.isNdAction(action)) {
            return false;
        }
        ActionFactory.executeAction(activity, action);
        return true;
    }
}
