/*
 * Static hooks taking a Coil Target for request start, error and success, plus three clear
 * variants. All six bodies are empty, so calling them changes nothing.
 */
package imagetarget;

import android.graphics.drawable.Drawable;

import androidx.annotation.MainThread;

import coil.target.Target;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageTargetCallbacks {
    /**
     * Main-thread only, per the annotation; placeholder may be null.
     */
    @MainThread
    public static void onStart(Target target, @Nullable Drawable placeholder) {
    }

    @MainThread
    public static void onError(Target target, @Nullable Drawable error) {
    }

    @MainThread
    public static void onSuccess(Target target, @NotNull Drawable result) {
    }

    public static void clearStart(Target target, Drawable d) {
    }

    public static void clearError(Target target, Drawable d) {
    }

    public static void clearSuccess(Target target, Drawable d) {
    }
}
