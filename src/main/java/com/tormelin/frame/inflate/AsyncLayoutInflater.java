package com.tormelin.frame.inflate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.frame.FrameConst;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Inflates layouts on a worker and hands the views to the main thread. While the inflater is
 * paused, or a request's owner is detached, finished views wait for {@link #resume()}; after
 * {@link #cancel()} they are skipped.
 */
public class AsyncLayoutInflater {

    public interface Provider {
        AsyncLayoutInflater getAsyncLayoutInflater();
    }

    public interface OnInflateFinishedListener {
        /** Main thread. */
        void onInflateFinished(@NonNull View view, @LayoutRes int resid, @Nullable ViewGroup parent);

        /** Main thread, before the work is queued. */
        default void onInflateStart(@LayoutRes int resid, @Nullable ViewGroup parent) {
        }

        /** Worker thread, right after the view is inflated. */
        default void onWorkerInflated(@NonNull View view, @LayoutRes int resid, @Nullable ViewGroup parent) {
        }

        /** Main thread, when the inflater was cancelled first. */
        default void onInflateSkipped(@LayoutRes int resid, @Nullable ViewGroup parent) {
        }
    }

    public static class InflateRequest {
        public volatile boolean detached;
        final int resid;
        final ViewGroup parent;
        final OnInflateFinishedListener listener;
        View view;

        InflateRequest(int resid, ViewGroup parent, OnInflateFinishedListener listener) {
            this.resid = resid;
            this.parent = parent;
            this.listener = listener;
        }
    }

    public volatile boolean paused;
    private volatile boolean cancelled;
    private final LayoutInflater inflater;
    private final Executor executor;
    private final List<InflateRequest> waiting = new ArrayList<>();

    public AsyncLayoutInflater(@NonNull Context context, Executor executor) {
        this.inflater = LayoutInflater.from(context);
        this.executor = executor;
    }

    /** The owner is the object the caller inflates for; it is not kept. */
    public InflateRequest inflate(Object owner, @LayoutRes int resid, @Nullable ViewGroup parent,
                                  @NonNull OnInflateFinishedListener listener) {
        InflateRequest request = new InflateRequest(resid, parent, listener);
        listener.onInflateStart(resid, parent);
        executor.execute(() -> {
            try {
                request.view = inflater.inflate(resid, parent, false);
                listener.onWorkerInflated(request.view, resid, parent);
            } catch (RuntimeException e) {
                // Some views can only be made on the main thread; deliver() inflates them there.
                request.view = null;
            }
            FrameConst.post(() -> deliver(request));
        });
        return request;
    }

    private void deliver(InflateRequest request) {
        if (cancelled) {
            InflateNotifier.notifyInflateSkipped(request.listener, request.resid, request.parent);
            return;
        }
        if (paused || request.detached) {
            waiting.add(request);
            return;
        }
        if (request.view == null) {
            request.view = inflater.inflate(request.resid, request.parent, false);
        }
        InflateNotifier.notifyInflateFinished(request.listener, request.view, request.resid, request.parent);
    }

    /** Delivers the views that waited while paused or detached. */
    public void resume() {
        paused = false;
        List<InflateRequest> pending = new ArrayList<>(waiting);
        waiting.clear();
        for (InflateRequest request : pending) {
            deliver(request);
        }
    }

    public void cancel() {
        cancelled = true;
        List<InflateRequest> pending = new ArrayList<>(waiting);
        waiting.clear();
        for (InflateRequest request : pending) {
            InflateNotifier.notifyInflateSkipped(request.listener, request.resid, request.parent);
        }
    }
}
