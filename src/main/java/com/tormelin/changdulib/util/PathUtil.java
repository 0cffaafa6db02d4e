package com.tormelin.changdulib.util;

public class PathUtil {
    /** Joins repeated separators and drops a trailing one, e.g. "/a//b/" gives "/a/b". */
    public static String formatPath(String path) {
        if (path == null) {
            return null;
        }
        String result = path.replaceAll("/{2,}", "/");
        return result.length() > 1 && result.endsWith("/") ? result.substring(0, result.length() - 1) : result;
    }
}
