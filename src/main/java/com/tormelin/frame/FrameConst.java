package com.tormelin.frame;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Application-wide state of the frame: the application context, the main-thread handler and a
 * worker pool. Runnables posted for a host (activity, view, fragment) are dropped when the host
 * is gone by the time they run; the host is the token that removeCallbacks matches.
 */
public final class FrameConst {

    public static boolean DEBUG = false;

    /** Set by the application when it starts. */
    public static Context appContext;

    public static String sendId = "";

    public static String pendingSendId = "";

    static volatile boolean inBackground;

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.obj != null && Utils.isDestroyed(msg.obj)) {
                return;
            }
            super.dispatchMessage(msg);
        }
    };

    private FrameConst() {
    }

    public static void setSendId(String id) {
        sendId = id;
    }

    public static void setInBackground(boolean background) {
        inBackground = background;
    }

    /** Animations run only while the app is in front and the system has not switched them off. */
    public static boolean isAnimationEnabled() {
        return !inBackground && ValueAnimator.areAnimatorsEnabled();
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /** Runs at once on the main thread, else posts. */
    public static void runOnUiThread(Runnable runnable) {
        if (Utils.isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void post(Object host, Runnable runnable) {
        postDelayed(host, runnable, 0);
    }

    public static void postDelayed(Object host, Runnable runnable, long delayMillis) {
        if (host == null) {
            return;
        }
        mainHandler.postAtTime(runnable, host, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeCallbacks(Object host, Runnable runnable) {
        mainHandler.removeCallbacks(runnable, host);
    }

    /** Runs at once on the main thread while the host lives, else posts for the host. */
    public static void runOnUiThread(Object host, Runnable runnable) {
        if (Utils.isMainThread()) {
            if (!Utils.isDestroyed(host)) {
                runnable.run();
            }
        } else {
            post(host, runnable);
        }
    }
}
