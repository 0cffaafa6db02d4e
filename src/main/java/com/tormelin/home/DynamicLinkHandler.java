package com.tormelin.home;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.common.ActivityManager;

/**
 * A deferred or dynamic link that opened the app (Firebase dynamic links, Facebook app links) is
 * run once on the home screen.
 */
public class DynamicLinkHandler {
    public static String pendingLink;
    public static boolean isLinkHandled = false;

    /**
     * Asks the analytics SDKs for the link; it is run at once when home already shows, else kept.
     */
    public static void prepare() {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        AnalyticsFactory.getInstance().handleAppLink(activity != null ? activity : ApplicationInit.appContext, data -> {
            if (data == null || TextUtils.isEmpty(data.link)) {
                return;
            }
            pendingLink = data.link;
            if (Changdu.instance != null) {
                handlePending(Changdu.instance);
            }
        });
    }

    public static boolean hasPendingLink() {
        return !TextUtils.isEmpty(pendingLink) && !isLinkHandled;
    }

    public static void handlePending(Activity activity) {
        if (!hasPendingLink()) {
            return;
        }
        String link = pendingLink;
        pendingLink = null;
        handleAction(activity, link);
    }

    public static void handleAction(Activity activity, String link) {
        isLinkHandled = AppLinkHandler.openLink(activity, link);
    }

    public static void setHandled(boolean handled) {
        isLinkHandled = handled;
    }
}
