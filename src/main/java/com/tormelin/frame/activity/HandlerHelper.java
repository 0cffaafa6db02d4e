/*
 * Runs a page's main-thread work through one handler, plus idle work that runs when the main
 * thread has nothing queued or after a timeout at the latest. Each idle task is kept in a map
 * until it runs or is cancelled; release cancels these and clears every message of the handler, so
 * nothing queued through it runs after the page goes.
 */
package com.tormelin.frame.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * A page's main-thread handler. Work queued through it is dropped by {@link #release()}.
 */
public class HandlerHelper {

    public interface IHandler {
        HandlerHelper getHandlerHelper();
    }

    private final Handler handler;
    private final Map<Runnable, IdleWork> idleWorks = new HashMap<>();

    public HandlerHelper(Handler.Callback callback) {
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void postAtFrontOfQueue(Runnable runnable) {
        handler.postAtFrontOfQueue(runnable);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /** Runs the work once the main thread is idle, or after timeout ms at the latest. */
    public void workOnIdle(Runnable runnable, long timeout) {
        // Queuing the same runnable again drops the earlier one, so it runs at most once per call.
        removeIdleWork(runnable);
        IdleWork work = new IdleWork(runnable);
        idleWorks.put(runnable, work);
        // The task is armed both as an idle handler and as a delayed post; IdleWork.run lets only
        // the first of the two through.
        Looper.getMainLooper().getQueue().addIdleHandler(work);
        handler.postDelayed(work, timeout);
    }

    public void removeIdleWork(Runnable runnable) {
        IdleWork work = idleWorks.remove(runnable);
        if (work != null) {
            work.cancel();
        }
    }

    public void release() {
        for (IdleWork work : idleWorks.values()) {
            work.cancel();
        }
        idleWorks.clear();
        // Clears every post and message of this handler, including the timeout posts, not only the
        // idle work.
        handler.removeCallbacksAndMessages(null);
    }

    private final class IdleWork implements Runnable, MessageQueue.IdleHandler {
        private final Runnable task;

        IdleWork(Runnable task) {
            this.task = task;
        }

        @Override
        public boolean queueIdle() {
            run();
            // Returning false takes the idle handler off the queue after this call.
            return false;
        }

        @Override
        public void run() {
            // The task runs only if this entry is still in the map: the later of the idle and
            // timeout paths finds it gone and returns, as does work that removeIdleWork or a newer
            // workOnIdle has replaced.
            if (idleWorks.remove(task) != this) {
                return;
            }
            // Cancelling first takes off whichever of the two paths has not fired yet.
            cancel();
            task.run();
        }

        void cancel() {
            Looper.getMainLooper().getQueue().removeIdleHandler(this);
            handler.removeCallbacks(this);
        }
    }
}
