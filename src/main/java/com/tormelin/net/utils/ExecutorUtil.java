/*
 * Lazily creates one fixed-size thread pool and returns that same instance on every call.
 * Double-checked locking on the volatile field makes only the first caller build it while later
 * calls skip the lock.
 */
package com.tormelin.net.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's shared pool for background work. */
public class ExecutorUtil {
    private static volatile ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ExecutorUtil.class) {
                if (executor == null) {
                    // Twice the processor count but never below 4: 2 processors give 4 threads, 8
                    // give 16.
                    int cores = Math.max(4, Runtime.getRuntime().availableProcessors() * 2);
                    // Core and maximum size are equal and the queue is unbounded, so extra tasks
                    // wait in the queue instead of adding threads.
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        private final AtomicInteger count = new AtomicInteger();

                        @Override
                        public Thread newThread(Runnable r) {
                            // Threads are named app-pool-1, app-pool-2 and so on, one step below
                            // normal priority.
                            Thread thread = new Thread(r, "app-pool-" + count.incrementAndGet());
                            thread.setPriority(Thread.NORM_PRIORITY - 1);
                            return thread;
                        }
                    });
                    // Idle core threads end after 30 seconds, so an unused pool holds no threads.
                    pool.allowCoreThreadTimeOut(true);
                    executor = pool;
                }
            }
        }
        return executor;
    }
}
