/*
 * Routes a half-screen action to the Context when it implements HalfScreenActionHandler: the
 * primary path runs executeHalfScreenAction, the secondary path hands the action to
 * handleActionLink. Any other Context, or null (which fails instanceof), drops the action.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HalfScreenActionHelper {
    public static void handleHalfScreenAction(@Nullable HalfScreenActionHandler handler,
                                              @NonNull HalfScreenAction action) {
    }

    /**
     * The handler's second argument is always false on this path.
     */
    public static void dispatchPrimaryAction(@Nullable Context context,
                                             @NonNull HalfScreenAction action) {
        if (context instanceof HalfScreenActionHandler) {
            ((HalfScreenActionHandler) context).executeHalfScreenAction(action, false);
        }
    }

    public static void dispatchSecondaryAction(@Nullable Context context,
                                               @NonNull HalfScreenAction action) {
        if (context instanceof HalfScreenActionHandler) {
            ((HalfScreenActionHandler) context).handleActionLink(action);
        }
    }
}
