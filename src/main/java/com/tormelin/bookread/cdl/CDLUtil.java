package com.tormelin.bookread.cdl;

import java.util.Locale;

/** Helpers for the records of downloaded books ({@link CdlInfo}). */
public final class CDLUtil {

    private CDLUtil() {
    }

    /** The update time a new record starts with: now. */
    public static long getDefault() {
        return System.currentTimeMillis();
    }

    /**
     * The url that reopens a book for reading: a listen action ("ndaction:listenonline(...)",
     * "ndaction:listenbook(...)") becomes the matching read action; other urls are kept; null
     * gives "".
     */
    public static String getCdlUrl(String url) {
        if (url == null) {
            return "";
        }
        String lower = url.toLowerCase(Locale.ROOT);
        int at = lower.indexOf("ndaction:listenonline");
        if (at >= 0) {
            return url.substring(0, at) + "ndaction:readonline" + url.substring(at + "ndaction:listenonline".length());
        }
        at = lower.indexOf("ndaction:listenbook");
        if (at >= 0) {
            return url.substring(0, at) + "ndaction:readbook" + url.substring(at + "ndaction:listenbook".length());
        }
        return url;
    }
}
