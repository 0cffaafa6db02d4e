package com.tormelin.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.tormelin.changdulib.LanguageUtils;

final class ActivityBase {

    /**
     * The base context of a page, in the app's chosen language. Pages that use dynamic resources
     * read them through their own getResources; their base context is the same.
     */
    static Context wrapContext(Activity activity, Context base, boolean useDynamicResource) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(LanguageUtils.getLocale(base));
        return base.createConfigurationContext(config);
    }
}
