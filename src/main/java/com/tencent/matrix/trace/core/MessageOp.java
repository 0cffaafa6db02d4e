/*
 * Installs itself once, on the first addListener, by setting a printer on the main looper and
 * starting a high-priority check thread. The start and end of each message are seen on the main
 * thread, which keeps the running message in current, while the check thread runs that message's
 * sampling Runnable until the message ends. Listeners sit in a copy-on-write list, so they can be
 * added or removed while a notify loop runs. Removing every listener leaves the printer in place
 * but stops new messages from being timed.
 */
package com.tencent.matrix.trace.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.tencent.matrix.trace.data.StackTraceData;
import com.tencent.matrix.trace.listeners.IMessageListener;
import com.tencent.matrix.util.MatrixHandlerThread;
import com.tencent.matrix.util.MatrixLog;
import com.tencent.matrix.util.StackUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Times the main looper's messages through its message logging. A message still running after
 * checkBlockDelayTime has the main-thread stack sampled every fetchPeriod, and every
 * notifyMessageLimitSize samples the listeners are told it blocks (msgType 1). Each finished
 * message is told with msgType 0, on the main thread when syncNotifyMessage is set, otherwise on
 * the default Matrix thread.
 */
public class MessageOp {

    private static final String TAG = "Matrix.MessageOp";
    private static final String DISPATCH_PREFIX = ">>>>> Dispatching to ";
    private static final String FINISH_PREFIX = "<<<<< Finished to ";

    /**
     * Copy-on-write, so a notify loop on another thread never sees a change half made, and the
     * contains check keeps each listener in the list at most once.
     */
    private static final List<IMessageListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile long checkBlockDelayTime = 1000L;
    private static volatile long fetchPeriod = 300L;
    private static volatile int notifyMessageLimitSize = 3;
    private static volatile boolean syncNotifyMessage = false;

    private static Handler checkHandler;
    private static int messageIndex;
    private static RunningMessage current;

    public static void addListener(IMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        install();
    }

    public static void removeListener(IMessageListener listener) {
        listeners.remove(listener);
    }

    public static void setCheckBlockDelayTime(long delayTime) {
        checkBlockDelayTime = delayTime;
    }

    public static void setFetchPeriod(long period) {
        fetchPeriod = period;
    }

    /**
     * Clamped to at least 1 because run takes the sample count modulo this size; a size of 0 or
     * less becomes 1, so every sample is reported.
     */
    public static void setNotifyMessageLimitSize(int size) {
        notifyMessageLimitSize = Math.max(1, size);
    }

    public static void setSyncNotifyMessage(boolean sync) {
        syncNotifyMessage = sync;
    }

    /**
     * checkHandler doubles as the installed flag, and the method is synchronized so that two first
     * calls to addListener don't start two threads.
     */
    private static synchronized void install() {
        if (checkHandler != null) {
            return;
        }
        checkHandler = new Handler(MatrixHandlerThread.getNewHandlerThread("matrix_message_check", Thread.MAX_PRIORITY).getLooper());
        // The Looper prints a line with the dispatch prefix before each message and one with the
        // finish prefix after it, both on the main thread. A Looper keeps only one printer, so
        // this one replaces any printer set earlier.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x.startsWith(DISPATCH_PREFIX)) {
                    dispatchBegin(x.substring(DISPATCH_PREFIX.length()));
                } else if (x.startsWith(FINISH_PREFIX)) {
                    dispatchEnd();
                }
            }
        });
        MatrixLog.i(TAG, "install --> main looper message logging set");
    }

    private static void dispatchBegin(String tag) {
        if (listeners.isEmpty()) {
            return;
        }
        // Made on the main thread, so startCpu is that thread's CPU time, and the first stack
        // sample is scheduled checkBlockDelayTime later. The index counts only messages timed
        // while listeners exist.
        current = new RunningMessage(tag, ++messageIndex);
        checkHandler.postDelayed(current, checkBlockDelayTime);
    }

    private static void dispatchEnd() {
        final RunningMessage message = current;
        if (message == null) {
            return;
        }
        current = null;
        // Cancels the next pending sample; a sample that is already running is stopped by finish
        // instead.
        checkHandler.removeCallbacks(message);
        // wallTime and duration both measure the message, one in uptime and one in nanoTime cut to
        // milliseconds. cpuTime is main-thread CPU time, since this runs on the main thread like
        // dispatchBegin.
        final long wallTime = SystemClock.uptimeMillis() - message.startUptime;
        final long cpuTime = SystemClock.currentThreadTimeMillis() - message.startCpu;
        final long duration = (System.nanoTime() - message.startNs) / 1_000_000L;
        final List<StackTraceData> stacks = message.finish();
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                notifyListeners(message.tag, 0, wallTime, cpuTime, duration, message.startNs, stacks, message.index);
            }
        };
        // With sync notify the listeners run on the main thread before the next message starts,
        // and their time adds to the app's. Otherwise they run later on the default Matrix
        // handler.
        if (syncNotifyMessage) {
            notify.run();
        } else {
            MatrixHandlerThread.getDefaultHandler().post(notify);
        }
    }

    private static void notifyListeners(String tag, int msgType, long wallTime, long cpuTime, long duration,
            long startTime, List<StackTraceData> stacks, int index) {
        for (IMessageListener listener : listeners) {
            try {
                // Each listener gets its own copy of the stack list, and a throw from one listener
                // is logged so the others are still told.
                listener.onMessage(tag, msgType, wallTime, cpuTime, duration, startTime, new ArrayList<>(stacks), index);
            } catch (Throwable e) {
                MatrixLog.e(TAG, "notifyListeners --> " + e);
            }
        }
    }

    /**
     * One running message; as a Runnable on the check thread it samples the main-thread stack.
     */
    private static final class RunningMessage implements Runnable {
        final String tag;
        final int index;
        final long startNs = System.nanoTime();
        final long startUptime = SystemClock.uptimeMillis();
        final long startCpu = SystemClock.currentThreadTimeMillis();
        private final List<StackTraceData> stacks = new ArrayList<>();
        private boolean finished;

        RunningMessage(String tag, int index) {
            this.tag = tag;
            this.index = index;
        }

        /**
         * Holds the same lock as run, so once this returns no further sample is added and the copy
         * it returns is the final list.
         */
        synchronized List<StackTraceData> finish() {
            finished = true;
            return new ArrayList<>(stacks);
        }

        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startUptime;
            List<StackTraceData> snapshot;
            synchronized (this) {
                if (finished) {
                    return;
                }
                stacks.add(new StackTraceData(StackUtil.getMainThreadJavaStackTrace(), elapsed));
                // With the defaults, samples come at about 1000, 1300 and 1600 ms into a message.
                // The third makes the size a multiple of 3, so at 1600 ms the listeners get all
                // three stacks as a block report, then all six at about 2500 ms.
                snapshot = stacks.size() % notifyMessageLimitSize == 0 ? new ArrayList<>(stacks) : null;
            }
            if (snapshot != null) {
                notifyListeners(tag, 1, elapsed, 0L, elapsed, startNs, snapshot, index);
            }
            // Reschedules itself until dispatchEnd removes it or finish stops it.
            checkHandler.postDelayed(this, fetchPeriod);
        }
    }
}
