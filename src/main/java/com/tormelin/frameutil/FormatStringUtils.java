package com.tormelin.frameutil;

import java.util.Locale;

/**
 * String.format over plain patterns and string resources.
 */
public class FormatStringUtils {

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static String format(int resId, Object... args) {
        return String.format(ResourceExtractor.getString(resId), args);
    }

    /** A null locale formats without localisation. */
    public static String formatWithLocale(Locale locale, String format, Object... args) {
        return String.format(locale, format, args);
    }

    /** The value with the given count of decimals, e.g. 0.99. */
    public static String formatDecimal(double value, int decimals) {
        return String.format("%." + decimals + "f", value);
    }
}
