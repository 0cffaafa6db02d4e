package com.tormelin.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * Hands a page's link with an app scheme (tel:, mailto:, market:, intent:, ...) to the app that
 * takes it. Web, file and ndaction links stay with the page.
 */
public final class UrlSchemeHandler {

    /** True when the link went to another app. */
    public static boolean handleScheme(Activity activity, String url) {
        if (url == null || activity == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("file")
                || scheme.equalsIgnoreCase("ndaction") || scheme.equalsIgnoreCase("javascript") || scheme.equalsIgnoreCase("about")
                || scheme.equalsIgnoreCase("data")) {
            return false;
        }
        try {
            Intent intent = scheme.equalsIgnoreCase("intent") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (scheme.equalsIgnoreCase("intent")) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            }
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | URISyntaxException e) {
            return false;
        }
    }
}
