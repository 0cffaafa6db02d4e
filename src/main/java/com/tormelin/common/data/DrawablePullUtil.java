/*
 * Static helpers that forward an image or background request to the IDrawablePullover they are
 * given, passing a null listener or zero sizes where the caller gives none. The class holds no
 * state: each method makes exactly one call on the pullover, so loading, caching and failure
 * handling all belong to that implementation.
 */
package com.tormelin.common.data;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class DrawablePullUtil {
    public DrawablePullUtil() {
    }

    /**
     * The listener is null, so the caller gets no notice of success or failure.
     */
    public static void pullDrawableToImageView(IDrawablePullover pullover, String url, Drawable defaultDrawable, ImageView imageView) {
        pullover.pullForImageView(url, defaultDrawable, imageView, (IDrawablePullover.onDrawablePullListener)null);
    }

    public static void pullViewBgWithInts(IDrawablePullover pullover, String url, int defaultDrawableId, int width, int height, int roundCornerRadius, View view) {
        pullover.pullForViewBg(url, defaultDrawableId, width, height, roundCornerRadius, view, (IDrawablePullover.OnPullDrawableListener)null);
    }

    public static void pullViewBgById(IDrawablePullover pullover, String url, int failId, View view) {
        pullover.pullForViewBg(url, failId, view, (IDrawablePullover.OnPullDrawableListener)null);
    }

    public static void pullViewBgByIdWithListener(IDrawablePullover pullover, String url, int failId, View view, IDrawablePullover.OnPullDrawableListener listener) {
        // failId goes to the same overload that pullViewBgById uses, with the listener.
        pullover.pullForViewBg(url, failId, view, listener);
    }

    public static void pullViewBgWithDrawable(IDrawablePullover pullover, String url, Drawable failDrawable, View view) {
        pullover.pullForViewBg(url, failDrawable, view, (IDrawablePullover.OnPullDrawableListener)null);
    }

    /**
     * Uses the sized overload with zero width, height and corner radius so a listener can be
     * passed; pullViewBgWithDrawable uses the shorter overload instead.
     */
    public static void pullViewBgWithDrawableAndListener(IDrawablePullover pullover, String url, Drawable failDrawable, View view, IDrawablePullover.OnPullDrawableListener listener) {
        pullover.pullForViewBg(url, failDrawable, 0, 0, 0, view, listener);
    }

    public static void pullViewBg(IDrawablePullover pullover, String url, View view) {
        pullover.pullForViewBg(url, view, (IDrawablePullover.OnPullDrawableListener)null);
    }

    /**
     * Uses the sized overload with the default drawable id, width, height and corner radius all
     * zero, so a listener can be passed; pullViewBg uses the three-argument overload instead.
     */
    public static void pullViewBgWithListener(IDrawablePullover pullover, String url, View view, IDrawablePullover.OnPullDrawableListener listener) {
        pullover.pullForViewBg(url, 0, 0, 0, 0, view, listener);
    }
}
