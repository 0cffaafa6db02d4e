package com.tormelin.changdulib;

import android.content.Context;
import android.content.res.Resources;

import com.tormelin.storage.KVFactory;

import java.util.Locale;

/** The app language: the one chosen in the language setting, else the system's. */
public class LanguageUtils {
    /** Set when the language changed, so that the reader reloads its text. */
    public static final String KEY_LANGUAGE_CHANGED = "key_language_changed";

    public static Locale getLocale(Context context) {
        String language = KVFactory.get("current_language").getString("current_language", "language_system");
        if ("language_simplified".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if ("language_traditional".equals(language)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        return getSystemLocale();
    }

    public static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /** Books are shown in the app language. */
    public static Locale getBookLocale(Context context, String bookId) {
        return getLocale(context);
    }

    /** Whether text (written in simplified Chinese) has to be shown in traditional script. */
    public static boolean needConvert() {
        Locale locale = getLocale(null);
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        String country = locale.getCountry();
        return "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }
}
