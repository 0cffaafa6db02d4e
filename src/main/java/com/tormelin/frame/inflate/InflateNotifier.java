package com.tormelin.frame.inflate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class InflateNotifier {
    @AnyThread
    public static void notifyInflateFinished(AsyncLayoutInflater.OnInflateFinishedListener listener,
                                             @NonNull View view, @LayoutRes int layoutRes, @Nullable ViewGroup parent) {
    }

    public static void notifyInflateSkipped(AsyncLayoutInflater.OnInflateFinishedListener listener,
                                            @LayoutRes int layoutRes, @Nullable ViewGroup parent) {
    }
}
