/*
 * Adds a density query parameter to image URLs and reads it back out.
 */
package com.tormelin.common.data;

import com.tormelin.changdulib.util.StringUtil;

public class DensityUrl {

    public static final String CHAR_START = "?";

    public static final String CHAR_AND = "&";

    public static final String DENSITY_PARAM = "density=";

    public static String append(String src) {
        // The one-argument form uses density 480.
        return append(src, 480);
    }

    /**
     * "a.jpg?density=320&w=1" is cut to "320&w=1", then to "320", which gives 320; a missing or
     * non-numeric value gives 0.
     */
    public static int extractDensityFrom(String url) {
        int density = 0;
        if (url.contains(DENSITY_PARAM)) {
            try {
                url = url.substring(url.indexOf(DENSITY_PARAM) + DENSITY_PARAM.length());
                int endIndex = url.indexOf(CHAR_AND);
                if (endIndex > -1) {
                    url = url.substring(0, endIndex);
                }

                density = Integer.valueOf(url);
            } catch (Throwable e) {
            }
        }

        return density;
    }

    /**
     * Empty input gives "", and a URL that already holds density= is returned unchanged. "a.jpg"
     * becomes "a.jpg?density=480", and "a.jpg?w=1" becomes "a.jpg?w=1&density=480".
     */
    public static String append(String src, int density) {
        if (StringUtil.isEmpty(src)) {
            return "";
        }

        if (src.contains(DENSITY_PARAM)) {// 包含直接跳过
            return src;
        }

        StringBuilder param = new StringBuilder();
        if (src.contains(CHAR_START)) {
            param.append(CHAR_AND).append(DENSITY_PARAM).append(density);
        } else {
            param.append(CHAR_START).append(DENSITY_PARAM).append(density);
        }

        return src.concat(param.toString());
    }
}
