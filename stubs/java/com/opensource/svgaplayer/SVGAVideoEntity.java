// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a parsed animation. None is ever parsed here.
package com.opensource.svgaplayer;

public final class SVGAVideoEntity {
    private SVGAVideoEntity() {
    }
}
