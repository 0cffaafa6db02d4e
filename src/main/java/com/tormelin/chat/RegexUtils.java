/*
 * Holds the platform web-URL pattern and a digits-only check for chat text.
 */
package com.tormelin.chat;

import android.util.Patterns;

import java.util.regex.Pattern;

/** Patterns for chat and comment text. */
public class RegexUtils {
    public static final Pattern URL_PATTERN = Patterns.WEB_URL;
    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");

    /**
     * matches() needs the whole string to be digits, so null, "" and "12a" all give false.
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }
}
