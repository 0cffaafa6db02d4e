/*
 * Start, error and success hooks for a Coil TransitionTarget; each body is empty, so the drawable
 * argument is never applied.
 */
package transition.target;

import android.graphics.drawable.Drawable;

import coil.transition.TransitionTarget;

public final class TransitionTargetCallbacks {
    public static void onStart(TransitionTarget transitionTarget, Drawable d) {
    }

    public static void onError(TransitionTarget transitionTarget, Drawable d) {
    }

    public static void onSuccess(TransitionTarget transitionTarget, Drawable d) {
    }
}
