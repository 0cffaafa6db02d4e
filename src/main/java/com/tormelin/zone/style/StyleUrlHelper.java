package com.tormelin.zone.style;

import android.text.TextUtils;

import com.tormelin.common.URLEmender;
import com.tormelin.zone.ndaction.NdAction;

/**
 * Makes the url a style or web page hands to an action complete: a server address inside an
 * ndaction gets the session, common parameters and signature (URLEmender).
 */
public class StyleUrlHelper {

    public static String formatUrl(String url) {
        NdAction.Entity entity = NdAction.Entity.parse(url, null);
        String inner = entity == null ? null : entity.getUrl();
        if (TextUtils.isEmpty(inner)) {
            return URLEmender.emend(url);
        }
        String signed = URLEmender.emend(inner);
        return signed.equals(inner) ? url : url.replace(inner, signed);
    }
}
