package com.tormelin.common.data;

import com.tormelin.frame.FrameConst;

/**
 * Hands out the app's image loader. One loader is shared, so its memory cache and the pausing of
 * loads while a screen is in the background apply everywhere.
 */
public class DrawablePulloverFactory {
    private static IDrawablePullover pullover;

    public static synchronized IDrawablePullover createDrawablePullover() {
        if (pullover == null) {
            pullover = new CoilDrawable(FrameConst.appContext);
        }
        return pullover;
    }

    public static void onPause() {
        createDrawablePullover().pause();
    }

    public static void onResume() {
        createDrawablePullover().resume();
    }
}
