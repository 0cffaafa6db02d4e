// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the key under which a parsed file is cached.
package com.opensource.svgaplayer;

public final class SVGACache {
    private SVGACache() {
    }

    public static String buildCacheKey(String url) {
        return String.valueOf(url.hashCode());
    }
}
