package com.tencent.matrix.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The monitors' threads: one shared background handler, the main handler, and new named threads.
 */
public class MatrixHandlerThread {

    private static volatile Handler defaultHandler;
    private static final Handler defaultMainHandler = new Handler(Looper.getMainLooper());

    public static Handler getDefaultHandler() {
        if (defaultHandler == null) {
            synchronized (MatrixHandlerThread.class) {
                if (defaultHandler == null) {
                    defaultHandler = new Handler(getNewHandlerThread("default_matrix_thread", Thread.NORM_PRIORITY).getLooper());
                }
            }
        }
        return defaultHandler;
    }

    public static Handler getDefaultMainHandler() {
        return defaultMainHandler;
    }

    /**
     * priority is a java.lang.Thread priority (1..10); the thread is started.
     */
    public static HandlerThread getNewHandlerThread(String name, int priority) {
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.setPriority(priority);
        handlerThread.start();
        return handlerThread;
    }
}
