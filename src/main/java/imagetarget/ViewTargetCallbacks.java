/*
 * Start, error and success hooks for a Coil ViewTarget; all three have empty bodies and leave the
 * view untouched.
 */
package imagetarget;

import android.graphics.drawable.Drawable;

import coil.target.ViewTarget;

public final class ViewTargetCallbacks {
    public static void onStart(ViewTarget view, Drawable d) {
    }

    public static void onError(ViewTarget view, Drawable d) {
    }

    public static void onSuccess(ViewTarget view, Drawable d) {
    }
}
