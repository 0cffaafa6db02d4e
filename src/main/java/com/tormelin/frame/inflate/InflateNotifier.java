/*
 * Static helpers that deliver AsyncLayoutInflater listener callbacks through
 * FrameConst.runOnUiThread, so the finish and skip notifications can be raised from any thread,
 * including the worker that did the inflating, and are still received on the UI thread.
 */
package com.tormelin.frame.inflate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.frame.FrameConst;

public final class InflateNotifier {
    @AnyThread
    public static void notifyInflateFinished(AsyncLayoutInflater.OnInflateFinishedListener listener,
                                             @NonNull View view, @LayoutRes int layoutRes, @Nullable ViewGroup parent) {
        FrameConst.runOnUiThread(() -> listener.onInflateFinished(view, layoutRes, parent));
    }

    public static void notifyInflateSkipped(AsyncLayoutInflater.OnInflateFinishedListener listener,
                                            @LayoutRes int layoutRes, @Nullable ViewGroup parent) {
        // Same delivery as notifyInflateFinished, for the skipped case, which carries no view.
        FrameConst.runOnUiThread(() -> listener.onInflateSkipped(layoutRes, parent));
    }
}
